package hls;

import androidx.media3.exoplayer.source.TrackGroupArray;

// Stand-in for media3 HlsSampleStreamWrapper (the HLS module is not served): its track groups.
public class HlsSampleStreamWrapper {
    public TrackGroupArray trackGroups;
    public boolean prepared;

    public void assertIsPrepared() {
        if (!prepared) throw new IllegalStateException();
    }
}
