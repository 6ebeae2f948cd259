package gmstasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

// Stand-in for play-services TaskExecutors.MAIN_THREAD (posts to the main looper).
public class MainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
