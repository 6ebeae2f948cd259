package glide;

import java.io.IOException;

// Stand-in for Glide DefaultImageHeaderParser.Reader (package-private in Glide).
public interface HeaderReader {
    short getUInt8() throws IOException;

    int getUInt16() throws IOException;

    int read(int byteCount, byte[] buffer) throws IOException;

    long skip(long total) throws IOException;
}
