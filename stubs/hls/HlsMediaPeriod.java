package hls;

import androidx.media3.exoplayer.source.TrackGroupArray;

// Stand-in for media3 HlsMediaPeriod (the HLS module is not served): its MediaPeriod.Callback, the
// count of sample-stream wrappers still preparing, the wrappers and the combined track groups.
public class HlsMediaPeriod {
    public Callback callback;
    public int pendingPrepareCount;
    public HlsSampleStreamWrapper[] sampleStreamWrappers;
    public TrackGroupArray trackGroups;

    // Stand-in for MediaPeriod.Callback.
    public interface Callback {
        void onContinueLoadingRequested(HlsMediaPeriod period);

        void onPrepared(HlsMediaPeriod period);
    }
}
