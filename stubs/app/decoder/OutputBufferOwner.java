package app.decoder;

import app.text.SubtitleOutputBuffer;

// Stand-in for the media3 CeaDecoder's output-buffer owner (this::releaseOutputBuffer; kind 16:
// the decoder itself, releaseOutputBuffer clears the buffer and puts it back in its pool).
public class OutputBufferOwner {
    public final Object owner;

    public OutputBufferOwner(int kind, Object owner) {
        this.owner = owner;
    }

    public void releaseOutputBuffer(SubtitleOutputBuffer buffer) {
        buffer.clear();
        CeaDecoder decoder = (CeaDecoder) owner;
        synchronized (decoder) {
            decoder.availableOutputBuffers.add(buffer);
        }
    }
}
