package app.binding;

import androidx.media3.common.FlagSet;
import androidx.media3.common.Player.Events;
import androidx.media3.common.util.ListenerSet.Event;
import androidx.media3.common.util.ListenerSet.IterationFinishedEvent;
import app.player.PlayerListener;

public final class ListenerBinder implements IterationFinishedEvent, Event {

    public final ExoPlaybackEngine player;

    public ListenerBinder(ExoPlaybackEngine player) {
        this.player = player;
    }

    /**
     * Reads playbackState at each invocation, not at construction.
     */
    @Override
    public void invoke(Object subject) {
        ((PlayerListener) subject).onPlaybackStateChanged(player.playbackState);
    }

    @Override
    public void invoke(Object subject, FlagSet eventFlags) {
        PlayerListener listener = (PlayerListener) subject;
        // Throws NullPointerException when player is null, before the listener receives any event.
        this.player.getClass();
        listener.onEvents(new Events(eventFlags));
    }
}
