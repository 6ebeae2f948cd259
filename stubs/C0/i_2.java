package C0;

import com.google.android.gms.internal.measurement.I1_2;

// Stand-in for the media3 AudioRendererEventListener.EventDispatcher lambdas: each instance
// delivers one event to the dispatcher's listener (kind 1 track released, 2 track initialized,
// 3 underrun, 4 sink error, 5 position advancing).
public class i_2 implements Runnable {
    private final I1_2 dispatcher;
    private final int kind;
    private l_2 config;
    private int bufferSize;
    private long first;
    private long second;
    private Exception error;

    public i_2(I1_2 dispatcher, l_2 config, int kind) {
        this(dispatcher, kind);
        this.config = config;
    }

    public i_2(I1_2 dispatcher, int bufferSize, long bufferSizeMs, long elapsedMs) {
        this(dispatcher, 3);
        this.bufferSize = bufferSize;
        this.first = bufferSizeMs;
        this.second = elapsedMs;
    }

    public i_2(I1_2 dispatcher, long positionMs) {
        this(dispatcher, 5);
        this.first = positionMs;
    }

    public i_2(I1_2 dispatcher, Exception error, int kind) {
        this(dispatcher, kind);
        this.error = error;
    }

    private i_2(I1_2 dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (dispatcher.x == null) return;
        switch (kind) {
            case 1: dispatcher.x.onAudioTrackReleased(config.value); break;
            case 2: dispatcher.x.onAudioTrackInitialized(config.value); break;
            case 3: dispatcher.x.onAudioUnderrun(bufferSize, first, second); break;
            case 4: dispatcher.x.onAudioSinkError(error); break;
            default: dispatcher.x.onAudioPositionAdvancing(first);
        }
    }
}
