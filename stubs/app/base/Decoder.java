package app.base;

// Stand-in for media3 androidx.media3.extractor.text.SubtitleDecoder (Decoder plus setPositionUs,
// here named setStreamOffsetUs).
public interface Decoder {
    void setStreamOffsetUs(long positionUs);

    void setOutputStartTimeUs(long outputStartTimeUs);

    Object dequeueInputBuffer();

    void queueInputBuffer(BaseBuffer inputBuffer);

    OutputBuffer dequeueOutputBuffer();

    void flush();

    void release();
}
