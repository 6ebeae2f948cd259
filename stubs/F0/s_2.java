package F0;

// Stand-in for media3 ExoMediaDrm.KeyRequest (only passed through).
public class s_2 {
}
