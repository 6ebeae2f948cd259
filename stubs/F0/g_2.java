package F0;

import androidx.media3.exoplayer.drm.DrmSessionManager;

// Stand-in for media3 DefaultDrmSessionManager (wraps the real session manager).
public class g_2 implements p_2 {
    public final DrmSessionManager manager;

    public g_2(DrmSessionManager manager) {
        this.manager = manager;
    }
}
