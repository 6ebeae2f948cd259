package q0;

// Stand-in for media3 androidx.media3.common.MediaItem.
public class x_2 {
}
