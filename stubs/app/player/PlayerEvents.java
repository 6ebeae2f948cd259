package app.player;

// Stand-in for media3 Player.Events (the set of events of one batch).
public class PlayerEvents {
    public PlayerEvents(PlayerFlags flags) {
    }
}
