package gmstasks;

import java.util.concurrent.Callable;

// Stand-in for play-services Tasks.call's runnable (zzz): runs the callable and completes the task.
public class CallableRunnable implements Runnable {
    private final Task task;
    private final Callable callable;

    public CallableRunnable(Task task, int kind, Callable callable) {
        this.task = task;
        this.callable = callable;
    }

    @Override
    public void run() {
        try {
            task.setResult(callable.call());
        } catch (Exception e) {
            task.setException(e);
        } catch (Throwable t) {
            task.setException(new RuntimeException(t));
        }
    }
}
