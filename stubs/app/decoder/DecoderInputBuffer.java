package app.decoder;

import app.base.BaseBuffer;

// Stand-in for media3 CeaDecoder.CeaInputBuffer: ordered by time, then by queueing order, with
// end of stream last.
public class DecoderInputBuffer extends BaseBuffer implements Comparable<DecoderInputBuffer> {
    public long timeUs;
    public long sequence;

    @Override
    public void clear() {
        super.clear();
        timeUs = 0;
    }

    @Override
    public int compareTo(DecoderInputBuffer other) {
        if (isEndOfStream() != other.isEndOfStream()) return isEndOfStream() ? 1 : -1;
        long delta = timeUs - other.timeUs;
        if (delta == 0) delta = sequence - other.sequence;
        return Long.signum(delta);
    }
}
