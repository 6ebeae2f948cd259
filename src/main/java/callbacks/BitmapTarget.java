/*
 * Receives a bitmap that Glide has loaded and delivers it according to kind. Kind 13 sets the
 * bitmap as a menu item's icon. Any other kind treats owner as an AdFragment: it shows the image
 * and hides the ad's video view. The owner passed to the constructor must match kind, or the cast
 * in onResourceReady throws ClassCastException.
 */
package callbacks;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import app.channels.ui.AdFragment;

/**
 * Glide bitmap targets, by kind: 13 = the icon of a drawer menu item (MainActivity's custom menu);
 * 17 = the start-up ad's image (AdFragment), shown once loaded.
 */
public final class BitmapTarget extends CustomTarget<Bitmap> {
    public final int kind;
    public final Object owner;

    public BitmapTarget(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        // Only 13 is matched explicitly, so every other kind, including 17, takes the default
        // branch and expects an AdFragment owner.
        switch (kind) {
            case 13:
                MenuItem item = (MenuItem) owner;
                item.setIcon(new BitmapDrawable(null, resource));
                break;
            default:
                AdFragment fragment = (AdFragment) owner;
                // If the load finishes after the fragment's binding has been set to null, the
                // bitmap is dropped and no views are touched.
                if (fragment.binding == null) return;
                ImageView imageView = fragment.binding.imageView;
                imageView.setImageBitmap(resource);
                imageView.setVisibility(View.VISIBLE);
                fragment.binding.playerView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
