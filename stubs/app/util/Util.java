package app.util;

import android.os.Build;

// Stand-in for media3 androidx.media3.common.util.Util (SDK_INT).
public final class Util {
    public static final int sdkInt = Build.VERSION.SDK_INT;
}
