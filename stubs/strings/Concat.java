package strings;

// Stand-in for the StringBuilder concatenation helpers AppUtils builds its texts with.
public final class Concat {
    public static String twoInts(int first, int second, String before, String between) {
        return before + first + between + second;
    }

    public static String threeStrings(String a, String b, String c) {
        return a + b + c;
    }

    public static String textThenInt(String text, int value) {
        return text + value;
    }

    public static String twoIntsThenText(int first, int second, String before, String between, String after) {
        return before + first + between + second + after;
    }
}
