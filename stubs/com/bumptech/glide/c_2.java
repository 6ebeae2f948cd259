package com.bumptech.glide;

import com.google.common.base.Strings;

// Stand-in for the R8-merged copy of Guava's Strings.lenientFormat.
public final class c_2 {
    public static String u(String template, Object... args) {
        return Strings.lenientFormat(template, args);
    }
}
