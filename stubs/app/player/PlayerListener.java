package app.player;

// Stand-in for media3 Player.Listener: onPlaybackStateChanged, onEvents and an int-valued
// callback (e.g. onRepeatModeChanged).
public interface PlayerListener {
    void onStateChanged(int playbackState);

    void onEvents(PlayerEvents events);

    void onValueChanged(int value);
}
