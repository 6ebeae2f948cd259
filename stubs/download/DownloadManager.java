package download;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import fetch2.HandlerWrapper;

import requests.DownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

// Stand-in for Fetch2 FetchImpl (com.tonyodev.fetch2, not served): `lock` and `executor` (its
// HandlerWrapper) as UpdateFragment uses them; a queued DownloadTask fetches the request's url
// over HTTP with OkHttp into request.file and reports progress, completion or the error to the
// listeners on the main thread.
public class DownloadManager {
    public final Object lock = new Object();
    public final Object executor = new HandlerWrapper(newThreadHandler("DownloadManager"));
    public final Set<DownloadListener> listeners = new CopyOnWriteArraySet<>();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    private static Handler newThreadHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }

    public void addListener(DownloadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(DownloadListener listener) {
        listeners.remove(listener);
    }

    /** Runs on the executor's thread. */
    void download(DownloadRequest request) {
        File file = new File(request.file);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        // Each call fetches the whole body afresh with one GET and deletes the file on failure,
        // whereas Fetch2 can resume a partial download with a range request.
        try (Response response = client.newCall(new Request.Builder().url(request.url).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
            ResponseBody body = response.body();
            long total = body.contentLength();
            long done = 0;
            int lastPercent = -1;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    int percent = total > 0 ? (int) (done * 100 / total) : -1;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        long soFar = done;
                        main.post(() -> {
                            for (DownloadListener l : listeners) l.onProgress(request, percent, soFar, total);
                        });
                    }
                }
            }
            main.post(() -> {
                for (DownloadListener l : listeners) l.onCompleted(request, file);
            });
        } catch (IOException | IllegalArgumentException e) {
            file.delete();
            main.post(() -> {
                for (DownloadListener l : listeners) l.onError(request, e);
            });
        }
    }
}
