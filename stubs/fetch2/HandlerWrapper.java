package fetch2;

import android.os.Handler;

// Stand-in for Fetch2 HandlerWrapper.
public class HandlerWrapper {
    public final Handler handler;

    public HandlerWrapper(Handler handler) {
        this.handler = handler;
    }

    public void post(Runnable task) {
        // Posts even after close, unlike Fetch2's HandlerWrapper.
        handler.post(task);
    }
}
