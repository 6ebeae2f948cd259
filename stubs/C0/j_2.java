package C0;

import com.google.android.gms.internal.measurement.I1_2;

// Stand-in for the media3 EventDispatcher.skipSilenceEnabledChanged lambda.
public class j_2 implements Runnable {
    private final I1_2 dispatcher;
    private final boolean enabled;

    public j_2(I1_2 dispatcher, boolean enabled) {
        this.dispatcher = dispatcher;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        if (dispatcher.x != null) dispatcher.x.onSkipSilenceEnabledChanged(enabled);
    }
}
