package app.player;

import androidx.media3.common.Player.Events;

// Stand-in for media3 Player.Listener: onPlaybackStateChanged, onEvents (without the player) and
// an int-valued callback (e.g. onRepeatModeChanged).
public interface PlayerListener {
    void onPlaybackStateChanged(int playbackState);

    void onEvents(Events events);

    void onValueChanged(int value);
}
