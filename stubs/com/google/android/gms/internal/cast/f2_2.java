package com.google.android.gms.internal.cast;

// Stand-in for the R8-merged string-concat helpers of play-services (StringBuilder chains).
public final class f2_2 {
    public static String m(String a, String b, String c) {
        return a + b + c;
    }

    public static String k(String text, int value) {
        return text + value;
    }
}
