package completion;

import download.DownloadManager;
import fetch2.Func;

// Stand-in for the FetchImpl.enqueue completion step: reports the outcome of enqueueing (not of the
// download) to the caller's Func callbacks `onEnqueued` / `onError`.
public class CompletionCallback {
    public final Func onEnqueued;
    public final Func onError;

    public CompletionCallback(DownloadManager manager, Func onEnqueued, Func onError, int kind) {
        this.onEnqueued = onEnqueued;
        this.onError = onError;
    }

    public void done(Object request, Exception error) {
        if (error == null) {
            if (onEnqueued != null) onEnqueued.call(request);
        } else if (onError != null) {
            onError.call(error);
        }
    }
}
