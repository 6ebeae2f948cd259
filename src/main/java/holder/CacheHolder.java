package holder;

import androidx.media3.datasource.cache.SimpleCache;

/** The media cache of the start-up ad player, created once per process by AdFragment. */
public final class CacheHolder {
    public static SimpleCache cache;
}
