package app.text;

import androidx.media3.decoder.Buffer;
import androidx.media3.extractor.text.Subtitle;

// Stand-in for media3 SubtitleOutputBuffer: timeUs, the subtitle and its subsample offset, set
// directly in place of setContent.
public abstract class SubtitleOutputBuffer extends Buffer {
    public long timeUs;
    public Subtitle subtitle;
    public long subsampleOffsetUs;

    @Override
    public void clear() {
        super.clear();
        subtitle = null;
    }

    // Hands the buffer back to the decoder that owns it.
    public abstract void release();
}
