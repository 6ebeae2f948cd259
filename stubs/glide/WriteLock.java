package glide;

// Stand-in for Glide DiskCacheWriteLocker.WriteLock (package-private in Glide).
public class WriteLock {
}
