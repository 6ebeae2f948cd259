package app.base;

import app.video.DecodedFrame;

// Stand-in for media3 SubtitleOutputBuffer: timeUs, the subtitle (`frame`) and its offset time.
public abstract class OutputBuffer extends BaseBuffer {
    public long timeUs;
    public DecodedFrame frame;
    public long outputTimeUs;

    @Override
    public void clear() {
        super.clear();
        frame = null;
    }

    // Hands the buffer back to the decoder that owns it.
    public abstract void release();
}
