package p2;

import com.airbnb.lottie.utils.Logger;

// Stand-in for Lottie's Logger: a() stands where a debug message was stripped (nothing to log),
// b() = Logger.warning.
public final class b_2 {
    public static void a() {
    }

    public static void b(String message) {
        Logger.warning(message);
    }
}
