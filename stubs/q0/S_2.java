package q0;

// Stand-in for media3 androidx.media3.common.TrackGroup (wraps the real one).
public class S_2 {
    public final androidx.media3.common.TrackGroup group;

    public S_2(androidx.media3.common.TrackGroup group) {
        this.group = group;
    }
}
