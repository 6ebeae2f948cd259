package L2;

import android.content.res.AssetManager;
import android.content.res.Resources;

// Stand-in for Glide AssetUriLoader (assets + fetcher factory) and ResourceLoader (resources +
// the Uri loader it delegates to), merged.
public class b_2 implements t_2 {
    public b_2(AssetManager assets, int kind, a_2 fetcherFactory) {
    }

    public b_2(Resources resources, t_2 uriLoader) {
    }
}
