package app.download;

import app.base.OutputBuffer;
import app.decoder.SimpleDecoder;

// Stand-in for the media3 CeaDecoder output-buffer owner (kind 16: the decoder itself,
// releaseOutputBuffer clears the buffer and puts it back in its pool).
public class DownloadManager {
    public final Object owner;

    public DownloadManager(int kind, Object owner) {
        this.owner = owner;
    }

    public void releaseOutputBuffer(OutputBuffer buffer) {
        buffer.clear();
        SimpleDecoder decoder = (SimpleDecoder) owner;
        synchronized (decoder) {
            decoder.availableOutputBuffers.add(buffer);
        }
    }
}
