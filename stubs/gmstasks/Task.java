package gmstasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

// Stand-in for play-services com.google.android.gms.tasks.Task (zzw): a result set once, listeners
// run on their executor when it completes (or at once if it already has).
public class Task {
    public boolean canceled;
    private boolean complete;
    private Object result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    public synchronized boolean isComplete() { return complete; }

    public synchronized boolean isSuccessful() { return complete && !canceled && exception == null; }

    /**
     * Gives null while incomplete or after cancel; the play-services Task throws
     * IllegalStateException before completion and CancellationException once canceled, and wraps a
     * failure in RuntimeExecutionException.
     */
    public synchronized Object getResult() {
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public synchronized Exception getException() { return exception; }

    public void setResult(Object value) { finish(value, null, false); }

    public void setException(Exception e) { finish(null, e, false); }

    public void cancel() { finish(null, null, true); }

    private void finish(Object value, Exception e, boolean cancel) {
        List<Runnable> run;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            complete = true; result = value; exception = e; canceled = cancel;
            run = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : run) r.run();
    }

    private Task when(Executor executor, Runnable action) {
        Runnable r = () -> executor.execute(action);
        synchronized (this) {
            if (!complete) { pending.add(r); return this; }
        }
        r.run();
        return this;
    }

    public Task addOnSuccessListener(Executor executor, OnSuccessListener l) {
        return when(executor, () -> { if (isSuccessful()) l.onSuccess(result); });
    }

    public Task addOnFailureListener(Executor executor, OnFailureListener l) {
        return when(executor, () -> { if (!canceled && exception != null) l.onFailure(exception); });
    }

    public Task addOnCanceledListener(Executor executor, OnCanceledListener l) {
        return when(executor, () -> { if (canceled) l.onCanceled(); });
    }

    public Task continueWithTask(Executor executor, Continuation continuation) {
        Task next = new Task();
        when(executor, () -> {
            try {
                Task t = continuation.then(this);
                t.when(Runnable::run, () -> {
                    if (t.canceled) next.cancel();
                    else if (t.exception != null) next.setException(t.exception);
                    else next.setResult(t.result);
                });
            } catch (Exception e) {
                next.setException(e);
            }
        });
        return next;
    }
}
