package stream;

import java.io.BufferedInputStream;
import java.io.InputStream;

import pool.ByteArrayPool;

// Stand-in for Glide's RecyclableBufferedInputStream (adds mark/reset to any stream).
public class MarkableInputStream extends BufferedInputStream {
    public MarkableInputStream(InputStream in, ByteArrayPool pool) {
        super(in);
    }
}
