package O2;

import java.io.IOException;

// Stand-in for Glide DefaultImageHeaderParser.Reader.EndOfFileException.
public class k_2 extends IOException {
    public k_2() {
        super("Unexpectedly reached end of a file");
    }
}
