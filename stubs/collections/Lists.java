package collections;

import java.util.Collections;
import java.util.List;

// Stand-in for kotlin.collections.CollectionsKt (emptyList()).
public final class Lists {
    public static final List EMPTY = Collections.EMPTY_LIST;
}
