package y6;

// Stand-in for kotlin.jvm.internal.Intrinsics (e = checkNotNullParameter).
public final class g_2 {
    public static void e(Object value, String name) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }
}
