package app.decoder;

import app.base.OutputBuffer;
import app.download.DownloadManager;

// Stand-in for media3 CeaDecoder.CeaOutputBuffer: release() returns it to its owner's pool.
public class OutputBufferHolder extends OutputBuffer {
    public DownloadManager downloadManager;

    @Override
    public void release() {
        downloadManager.releaseOutputBuffer(this);
    }
}
