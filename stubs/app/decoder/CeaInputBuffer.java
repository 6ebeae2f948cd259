package app.decoder;

import androidx.media3.decoder.Buffer;

// Stand-in for media3 CeaDecoder.CeaInputBuffer: ordered by time, then by queueing order, with
// end of stream last.
public class CeaInputBuffer extends Buffer implements Comparable<CeaInputBuffer> {
    public long timeUs;
    public long sequence;

    @Override
    public void clear() {
        super.clear();
        timeUs = 0;
    }

    @Override
    public int compareTo(CeaInputBuffer other) {
        if (isEndOfStream() != other.isEndOfStream()) return isEndOfStream() ? 1 : -1;
        long delta = timeUs - other.timeUs;
        if (delta == 0) delta = sequence - other.sequence;
        return Long.signum(delta);
    }
}
