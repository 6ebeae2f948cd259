package app.player.handlers;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider;

/**
 * Returns the wrapped instance for every media item.
 */
public final class FixedDrmSessionManagerProvider implements DrmSessionManagerProvider {

    private final DefaultDrmSessionManager drmSessionManager;
    private final int mode;

    public FixedDrmSessionManagerProvider(DefaultDrmSessionManager drmSessionManager, int mode) {
        this.drmSessionManager = drmSessionManager;
        this.mode = mode;
    }

    @Override
    public final DrmSessionManager get(MediaItem mediaItem) {
        // Both branches return the same manager, so neither the mode nor the media item affects
        // the result.
        switch (mode) {
            case 0:
                return drmSessionManager;
            default:
                return drmSessionManager;
        }
    }
}
