package audio;

import androidx.media3.exoplayer.audio.AudioSink;

// Stand-in for the media3 AudioRendererEventListener.EventDispatcher lambdas: each instance
// delivers one event to the dispatcher's listener (kind 1 track released, 2 track initialized,
// 3 underrun, 4 sink error, 5 position advancing).
public class AudioEvent implements Runnable {
    private final AudioEventDispatcher dispatcher;
    private final int kind;
    private AudioSink.AudioTrackConfig config;
    private int bufferSize;
    private long first;
    private long second;
    private Exception error;

    public AudioEvent(AudioEventDispatcher dispatcher, AudioSink.AudioTrackConfig config, int kind) {
        this(dispatcher, kind);
        this.config = config;
    }

    public AudioEvent(AudioEventDispatcher dispatcher, int bufferSize, long bufferSizeMs, long elapsedMs) {
        this(dispatcher, 3);
        this.bufferSize = bufferSize;
        this.first = bufferSizeMs;
        this.second = elapsedMs;
    }

    public AudioEvent(AudioEventDispatcher dispatcher, long positionMs) {
        this(dispatcher, 5);
        this.first = positionMs;
    }

    public AudioEvent(AudioEventDispatcher dispatcher, Exception error, int kind) {
        this(dispatcher, kind);
        this.error = error;
    }

    private AudioEvent(AudioEventDispatcher dispatcher, int kind) {
        this.dispatcher = dispatcher;
        this.kind = kind;
    }

    @Override
    public void run() {
        // A null listener drops the event here; media3's dispatcher never posts events when it has
        // no listener.
        if (dispatcher.listener == null) return;
        switch (kind) {
            case 1: dispatcher.listener.onAudioTrackReleased(config); break;
            case 2: dispatcher.listener.onAudioTrackInitialized(config); break;
            case 3: dispatcher.listener.onAudioUnderrun(bufferSize, first, second); break;
            case 4: dispatcher.listener.onAudioSinkError(error); break;
            default: dispatcher.listener.onAudioPositionAdvancing(first);
        }
    }
}
