package callbacks;

import java.util.concurrent.CountDownLatch;

import tasks.TaskListener;

// Stand-in for the play-services Tasks await listener (zzad in com.google.android.gms.tasks.Tasks):
// kind 11 holds a CountDownLatch(1) in `value` that any completion of the task counts down.
public class ControllerVisibilityCallback implements TaskListener {
    public final Object value;

    public ControllerVisibilityCallback(int kind) {
        this.value = new CountDownLatch(1);
    }

    @Override public void onSuccess(Object result) { ((CountDownLatch) value).countDown(); }
    @Override public void onFailure(Exception e) { ((CountDownLatch) value).countDown(); }
    @Override public void onCanceled() { ((CountDownLatch) value).countDown(); }
}
