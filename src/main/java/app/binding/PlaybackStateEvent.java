package app.binding;

import androidx.media3.common.FlagSet;
import androidx.media3.common.Player.Events;
import androidx.media3.common.util.ListenerSet.Event;
import androidx.media3.common.util.ListenerSet.IterationFinishedEvent;
import app.player.PlayerListener;

public final class PlaybackStateEvent implements IterationFinishedEvent, Event {

    public final ExoPlaybackEngine player;

    public PlaybackStateEvent(ExoPlaybackEngine player) {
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
    public void invoke(Object subject, FlagSet value) {
        PlayerListener s = (PlayerListener) subject;
        // Throws NullPointerException when player is null, before the listener receives any event.
        this.player.getClass();
        s.onEvents(new Events(value));
    }
}
