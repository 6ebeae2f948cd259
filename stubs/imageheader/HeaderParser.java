package imageheader;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import pool.ByteArrayPool;

// Stand-in for Glide's com.bumptech.glide.load.ImageHeaderParser (with the local pool type).
public interface HeaderParser {
    int getOrientation(InputStream is, ByteArrayPool pool) throws IOException;

    ImageHeaderParser.ImageType getType(InputStream is) throws IOException;

    ImageHeaderParser.ImageType getBufferType(ByteBuffer buffer) throws IOException;
}
