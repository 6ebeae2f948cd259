package httputil;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

// Stand-in for okhttp3.internal.Util.immutableListOf.
public final class CollectionUtils {
    public static List immutableListOf(Object[] items) {
        // Backed by the given array, so later writes to it show through; OkHttp copies the array
        // first.
        return Collections.unmodifiableList(Arrays.asList(items));
    }
}
