package d2;

import android.content.Context;

import com.airbnb.lottie.LottieCompositionFactory;

import java.io.InputStream;
import java.util.zip.ZipInputStream;

// Stand-in for Lottie LottieCompositionFactory (f = fromZipStreamSync, c = fromJsonInputStreamSync).
public final class m_2 {
    public static z_2 f(Context context, ZipInputStream in, String cacheKey) {
        return new z_2(LottieCompositionFactory.fromZipStreamSync(context, in, cacheKey));
    }

    public static z_2 c(InputStream in, String cacheKey) {
        return new z_2(LottieCompositionFactory.fromJsonInputStreamSync(in, cacheKey));
    }
}
