package G0;

import M0.h0_2;

// Stand-in for media3 HlsMediaPeriod: L its MediaPeriod.Callback, M the count of sample-stream
// wrappers still preparing, O the wrappers, N the combined track groups.
public class k_2 {
    public Callback L;
    public int M;
    public q_2[] O;
    public h0_2 N;

    // Stand-in for MediaPeriod.Callback (w onContinueLoadingRequested, v onPrepared).
    public interface Callback {
        void w(k_2 period);

        void v(k_2 period);
    }
}
