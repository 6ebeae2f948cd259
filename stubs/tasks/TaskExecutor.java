package tasks;

import android.os.Handler;
import android.os.HandlerThread;

// Stand-in for Fetch2 HandlerWrapper: runs posted work on the download manager's own thread.
public class TaskExecutor {
    private final Handler handler;

    public TaskExecutor(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
