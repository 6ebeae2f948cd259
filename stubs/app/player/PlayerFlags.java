package app.player;

// Stand-in for media3 FlagSet.
public class PlayerFlags {
}
