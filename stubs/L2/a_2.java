package L2;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.DataFetcher;

// Stand-in for Glide AssetUriLoader.AssetFetcherFactory (buildFetcher).
public interface a_2 {
    DataFetcher t(AssetManager assetManager, String path);
}
