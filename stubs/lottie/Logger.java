package lottie;

// Stand-in for Lottie's com.airbnb.lottie.utils.Logger as called here: debug() stands where a
// debug message was stripped (nothing to log), warning() = Logger.warning.
public final class Logger {
    public static void debug() {
    }

    public static void warning(String message) {
        com.airbnb.lottie.utils.Logger.warning(message);
    }
}
