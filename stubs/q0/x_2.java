package q0;

import androidx.media3.common.MediaItem;

// Stand-in for media3 androidx.media3.common.MediaItem (wraps the real one).
public class x_2 {
    public final MediaItem item;

    public x_2(MediaItem item) {
        this.item = item;
    }
}
