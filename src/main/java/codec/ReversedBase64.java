package codec;

import android.util.Base64;

/**
 * Reads back a favourites entry written by AppUtils.addFavorite, which stores the record as
 * Base64 text reversed with its '=' padding stripped.
 */
public final class ReversedBase64 {
    public static String decode(String encoded) {
        String base64 = new StringBuilder(encoded).reverse().toString().replaceAll("\\s", "");
        StringBuilder padded = new StringBuilder(base64);
        while (padded.length() % 4 != 0) {
            padded.append('=');
        }
        return new String(Base64.decode(padded.toString(), Base64.DEFAULT));
    }
}
