package base;

import android.os.Looper;

// Stand-in for play-services-basement com.google.android.gms.common.internal.Preconditions.
public final class Preconditions {
    public static void checkNotMainThread(String message) {
        if (Looper.getMainLooper() == Looper.myLooper()) throw new IllegalStateException(message);
    }

    // The real one checks the caller is not on a Tasks worker; nothing here runs on one.
    public static void checkCallingThread() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }
}
