package app.binding;

// Stand-in for the media3 ExoPlayerImpl state its ListenerSet lambdas read (ListenerBinder):
// playbackState = the playback state (Player.STATE_*).
public class ExoPlaybackEngine {
    public int playbackState = 1;
}
