package w;

// Stand-in for an R8-merged androidx string-concat helper.
public final class c_2 {
    public static String b(String text, String value) {
        return text + value;
    }
}
