package download;

import completion.CompletionCallback;
import fetch2.Func;
import requests.DownloadRequest;

import java.util.List;

// Stand-in for the FetchImpl.enqueue task run on the manager's thread: downloads each request in
// turn (DownloadManager.download) after reporting it enqueued through `callback`.
public class DownloadTask implements Runnable {
    public final List requests;
    public final DownloadManager manager;
    public final CompletionCallback callback;

    public DownloadTask(List requests, DownloadManager manager, Func onEnqueued, CompletionCallback callback) {
        this.requests = requests;
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        for (Object item : requests) {
            DownloadRequest request = (DownloadRequest) item;
            callback.done(request, null);
            manager.download(request);
        }
    }
}
