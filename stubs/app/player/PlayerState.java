package app.player;

// Stand-in for media3 Player.PositionInfo (where playback was before/after a discontinuity).
public class PlayerState {
}
