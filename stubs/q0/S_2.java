package q0;

// Stand-in for media3 androidx.media3.common.TrackGroup.
public class S_2 {
}
