package app.player.handlers;

/**
 * Returns the wrapped instance for every media item.
 */
public final class ActivityProviderBridge implements F0.q_2 {

    private final F0.g_2 provider;
    private final int mode;

    public ActivityProviderBridge(F0.g_2 provider, int mode) {
        this.provider = provider;
        this.mode = mode;
    }

    @Override
    public final F0.p_2 b(q0.x_2 mediaItem) {
        // Both branches return the same provider, so neither the mode nor the media item affects
        // the result.
        switch (mode) {
            case 0:
                return provider;
            default:
                return provider;
        }
    }
}
