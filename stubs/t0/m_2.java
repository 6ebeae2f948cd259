package t0;

// Stand-in for media3 androidx.media3.common.util.Log.
public final class m_2 {
    public static void o(String tag, String message, Throwable error) {
        androidx.media3.common.util.Log.e(tag, message, error);
    }
}
