package lottie;

import android.content.Context;

import com.airbnb.lottie.network.FileExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// Stand-in for Lottie com.airbnb.lottie.network.NetworkCache, whose cache methods are
// package-private (target = the Context whose cache dir holds "lottie_network_cache"); kind 20 is
// androidx.core SoftwareKeyboardControllerCompat.Impl20, which only holds its View.
public class NetworkCache {
    public final Object target;

    public NetworkCache(int kind, Object target) {
        this.target = target;
    }

    public static String cacheFileName(String url, FileExtension extension, boolean isTemp) {
        String prefix = "lottie_cache_";
        String suffix = isTemp ? extension.tempExtension() : extension.extension;
        String name = url.replaceAll("\\W+", "");
        int max = 242 - prefix.length() - suffix.length();
        return prefix + (name.length() > max ? name.substring(0, max) : name) + suffix;
    }

    public File cacheDir() {
        File dir = new File(((Context) target).getCacheDir(), "lottie_network_cache");
        dir.mkdirs();
        return dir;
    }

    public File writeTempCacheFile(String url, InputStream stream, FileExtension extension) throws IOException {
        File file = new File(cacheDir(), cacheFileName(url, extension, true));
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            for (int read; (read = stream.read(buffer)) != -1; ) out.write(buffer, 0, read);
        } finally {
            stream.close();
        }
        return file;
    }
}
