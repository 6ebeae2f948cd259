package F0;

// Stand-in for media3 DefaultDrmSessionManager.
public class g_2 implements p_2 {
}
