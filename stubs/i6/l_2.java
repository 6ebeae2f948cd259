package i6;

import android.os.Handler;

// Stand-in for Fetch2 HandlerWrapper (d = post).
public class l_2 {
    public final Handler handler;

    public l_2(Handler handler) {
        this.handler = handler;
    }

    public void d(Runnable task) {
        handler.post(task);
    }
}
