package O2;

import java.io.IOException;

// Stand-in for Glide DefaultImageHeaderParser.Reader (getUInt8 j, getUInt16 l, read y, skip c).
public interface l_2 {
    short j() throws IOException;

    int l() throws IOException;

    int y(int byteCount, byte[] buffer) throws IOException;

    long c(long total) throws IOException;
}
