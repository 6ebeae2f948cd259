package app.player;

// Stand-in for media3 Player.PositionInfo (where playback was before/after a discontinuity).
public class PlayerState {
    public final int mediaItemIndex;
    public final long positionMs;

    public PlayerState(int mediaItemIndex, long positionMs) {
        this.mediaItemIndex = mediaItemIndex;
        this.positionMs = positionMs;
    }
}
