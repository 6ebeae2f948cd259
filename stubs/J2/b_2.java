package J2;

// Stand-in for Glide DiskCacheWriteLocker.WriteLock.
public class b_2 {
}
