package app.base;

// Stand-in for media3 androidx.media3.decoder.Buffer (flags; 4 = C.BUFFER_FLAG_END_OF_STREAM).
public abstract class BaseBuffer {
    public int flags;

    public void clear() {
        flags = 0;
    }

    public final boolean isEndOfStream() {
        return (flags & 4) != 0;
    }

    public final void addFlag(int flag) {
        flags |= flag;
    }
}
