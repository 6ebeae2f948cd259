package J2;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

// Stand-in for Glide DiskCacheWriteLocker.WriteLock (pooled lock plus its waiter count).
public class b_2 {
    public final Lock lock = new ReentrantLock();
    public int interestedThreads;
}
