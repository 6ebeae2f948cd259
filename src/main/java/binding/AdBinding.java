/*
 * Holds the views of the start-up ad screen: the ad image, the video player, the skip button and
 * an overlay. BitmapTarget shows imageView and hides playerView once an ad image has loaded.
 */
package binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.media3.ui.PlayerView;

/** Views of fragment_ad (AdFragment, the start-up ad). */
public final class AdBinding {
    public final ImageView imageView;
    public final PlayerView playerView;
    public final AppCompatButton skipButton;
    public final View overlay;

    public AdBinding(FrameLayout root, ImageView imageView, PlayerView playerView, AppCompatButton skipButton, View overlay) {
        this.imageView = imageView;
        this.playerView = playerView;
        this.skipButton = skipButton;
        this.overlay = overlay;
    }
}
