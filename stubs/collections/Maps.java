package collections;

import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for kotlin.collections.MapsKt (Map.toMutableMap()).
public final class Maps {
    public static LinkedHashMap toMutableMap(Map map) {
        return new LinkedHashMap(map);
    }
}
