package pool;

// Stand-in for Glide's ArrayPool (byte buffers for header parsing); this one does not pool.
public class ByteArrayPool {
}
