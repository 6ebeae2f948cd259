package F0;

// Stand-in for media3 DrmSessionManager.
public interface p_2 {
}
