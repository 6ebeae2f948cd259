package gmstasks;

// Stand-in for play-services Tasks' whenAll listener (zzaf): completes `task` once all `count`
// tasks are done; failed if any failed, canceled if any was canceled, else with a null result.
public class CountdownListener implements OnSuccessListener, OnFailureListener, OnCanceledListener {
    private final Task task;
    private int remaining;
    private int failures;
    private int cancels;
    private Exception exception;

    public CountdownListener(int count, Task task) {
        this.remaining = count;
        this.task = task;
    }

    @Override public synchronized void onSuccess(Object result) { done(); }

    @Override public synchronized void onFailure(Exception e) { failures++; exception = e; done(); }

    @Override public synchronized void onCanceled() { cancels++; done(); }

    private void done() {
        if (--remaining > 0) return;
        if (failures > 0) task.setException(new java.util.concurrent.ExecutionException(failures + " tasks failed", exception));
        else if (cancels > 0) task.cancel();
        else task.setResult(null);
    }
}
