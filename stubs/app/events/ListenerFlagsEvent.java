package app.events;

import app.player.PlayerFlags;

// Stand-in for media3 ListenerSet.IterationFinishedEvent (after a batch, with the event flags).
public interface ListenerFlagsEvent {
    void invoke(Object listener, PlayerFlags eventFlags);
}
