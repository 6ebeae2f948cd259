package app.decoder;

import app.text.SubtitleOutputBuffer;

// Stand-in for media3 CeaDecoder.CeaOutputBuffer: release() returns it to its owner's pool.
public class CeaOutputBuffer extends SubtitleOutputBuffer {
    public OutputBufferOwner owner;

    @Override
    public void release() {
        owner.releaseOutputBuffer(this);
    }
}
