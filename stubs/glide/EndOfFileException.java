package glide;

import java.io.IOException;

// Stand-in for Glide DefaultImageHeaderParser.Reader.EndOfFileException.
public class EndOfFileException extends IOException {
    public EndOfFileException() {
        super("Unexpectedly reached end of a file");
    }
}
