package F0;

import q0.x_2;

// Stand-in for media3 DrmSessionManagerProvider (b = get(MediaItem)).
public interface q_2 {
    p_2 b(x_2 mediaItem);
}
