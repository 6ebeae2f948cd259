package images;

import android.app.Activity;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;

/** Loads the image at `url` as a bitmap into `target` (Glide), unless the activity is gone. */
public final class ImageLoader {
    public static void load(Activity activity, String url, CustomTarget<Bitmap> target) {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        Glide.with(activity).asBitmap().load(url).into(target);
    }
}
