package app.links;

import java.util.ArrayList;

/**
 * A link is a stream address with the request headers it needs after a bar:
 * "http://host/live.m3u8|User-Agent=x&Referer=y&Cookie=z&Origin=w".
 */
public final class LinkUtils {

    /** Joins the address and the non-empty header values; null when there is no address. */
    public static String buildLink(String url, String userAgent, String referer, String cookie, String origin) {
        if (url == null || url.trim().isEmpty()) return null;
        StringBuilder headers = new StringBuilder();
        append(headers, "User-Agent", userAgent);
        append(headers, "Referer", referer);
        append(headers, "Cookie", cookie);
        append(headers, "Origin", origin);
        return headers.length() == 0 ? url.trim() : url.trim() + "|" + headers;
    }

    private static void append(StringBuilder headers, String name, String value) {
        if (value == null || value.trim().isEmpty()) return;
        if (headers.length() > 0) headers.append('&');
        headers.append(name).append('=').append(value.trim());
    }

    /**
     * The header text after the bar as name/value pairs {n1, v1, n2, v2, ...} (okhttp3.Headers.of).
     * A value keeps any '=' after the first; parts without a name or '=' are skipped.
     */
    public static String[] parseHeaders(String text) {
        ArrayList<String> pairs = new ArrayList<>();
        if (text != null) {
            for (String part : text.split("&")) {
                int eq = part.indexOf('=');
                if (eq <= 0 || part.substring(0, eq).trim().isEmpty()) continue;
                pairs.add(part.substring(0, eq).trim());
                pairs.add(part.substring(eq + 1).trim());
            }
        }
        return pairs.toArray(new String[0]);
    }
}
