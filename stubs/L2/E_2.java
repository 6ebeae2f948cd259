package L2;

import android.net.Uri;

import com.bumptech.glide.load.data.DataFetcher;

// Stand-in for Glide UriLoader.LocalUriFetcherFactory (build).
public interface E_2 {
    DataFetcher m(Uri uri);
}
