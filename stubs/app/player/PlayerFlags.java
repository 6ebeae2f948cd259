package app.player;

import androidx.media3.common.FlagSet;

// Stand-in for media3 FlagSet (wraps the real one).
public class PlayerFlags {
    public final FlagSet flags;

    public PlayerFlags(FlagSet flags) {
        this.flags = flags;
    }
}
