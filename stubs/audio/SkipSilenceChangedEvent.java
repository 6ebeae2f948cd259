package audio;

// Stand-in for the media3 EventDispatcher.skipSilenceEnabledChanged lambda.
public class SkipSilenceChangedEvent implements Runnable {
    private final AudioEventDispatcher dispatcher;
    private final boolean enabled;

    public SkipSilenceChangedEvent(AudioEventDispatcher dispatcher, boolean enabled) {
        this.dispatcher = dispatcher;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        // A null listener drops it here; media3 never posts then.
        if (dispatcher.listener != null) dispatcher.listener.onSkipSilenceEnabledChanged(enabled);
    }
}
