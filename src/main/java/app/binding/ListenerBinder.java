package app.binding;

import app.events.ListenerEvent;
import app.events.ListenerFlagsEvent;
import app.player.PlayerEvents;
import app.player.PlayerFlags;
import app.player.PlayerListener;

public final class ListenerBinder implements ListenerFlagsEvent, ListenerEvent {

    public final ExoPlaybackEngine bridge;

    public ListenerBinder(ExoPlaybackEngine bridge) {
        this.bridge = bridge;
    }

    /**
     * Reads currentState at each invocation, not at construction.
     */
    @Override
    public void invoke(Object subject) {
        ((PlayerListener) subject).onStateChanged(bridge.currentState);
    }

    @Override
    public void invoke(Object subject, PlayerFlags value) {
        PlayerListener s = (PlayerListener) subject;
        // Throws NullPointerException when bridge is null, before the listener receives any event.
        this.bridge.getClass();
        s.onEvents(new PlayerEvents(value));
    }
}
