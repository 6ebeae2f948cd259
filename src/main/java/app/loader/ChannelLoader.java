package app.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.links.LinkUtils;
import app.util.AppUtils;
import codec.ReversedBase64;
import network.ResponseListener;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads lists and documents from the server. A relative address is resolved against the API host
 * (the "api_host" preference, AppUtils.getApiHost, e.g. "http://localhost:8080/").
 */
public final class ChannelLoader {
    private static OkHttpClient client;

    /** An absolute http(s) address as is, anything else appended to the API host. */
    public static String buildUrl(Context context, String path) {
        if (path.startsWith("http://") || path.startsWith("https://")) return path;
        return AppUtils.getApiHost(context) + path;
    }

    /**
     * GETs url with headers (may be null; headers written as "url|k=v&k=v" are added too) and
     * answers listener on the main thread. With encoded true the body is in the favourites
     * format (reversed Base64) and is decoded first.
     */
    public static void load(Context context, String url, Headers headers, ResponseListener listener, boolean encoded) {
        Handler main = new Handler(Looper.getMainLooper());
        Request request;
        try {
            Headers.Builder all = headers == null ? new Headers.Builder() : headers.newBuilder();
            int bar = url.indexOf('|');
            if (bar >= 0) {
                String[] pairs = LinkUtils.parseHeaders(url.substring(bar + 1));
                for (int i = 0; i + 1 < pairs.length; i += 2) all.add(pairs[i], pairs[i + 1]);
                url = url.substring(0, bar);
            }
            request = new Request.Builder().url(buildUrl(context, url)).headers(all.build()).build();
        } catch (IllegalArgumentException e) {
            main.post(() -> listener.onResult("", false));
            return;
        }
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onResult("", false));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body = "";
                boolean ok = false;
                try (Response r = response) {
                    body = r.body().string();
                    if (encoded) body = ReversedBase64.decode(body.trim());
                    ok = r.isSuccessful();
                } catch (IOException | IllegalArgumentException e) {
                    body = "";
                }
                String result = body;
                boolean success = ok;
                main.post(() -> listener.onResult(result, success));
            }
        });
    }

    private static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }
}
