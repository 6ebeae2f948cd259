package app.text;

import androidx.media3.decoder.Buffer;

// Stand-in for media3 androidx.media3.extractor.text.SubtitleDecoder (Decoder plus setPositionUs),
// without getName and with untyped input buffers.
public interface SubtitleDecoder {
    void setPositionUs(long positionUs);

    void setOutputStartTimeUs(long outputStartTimeUs);

    Object dequeueInputBuffer();

    void queueInputBuffer(Buffer inputBuffer);

    SubtitleOutputBuffer dequeueOutputBuffer();

    void flush();

    void release();
}
