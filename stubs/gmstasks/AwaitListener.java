package gmstasks;

import java.util.concurrent.CountDownLatch;

// Stand-in for the play-services Tasks await listener (zzad in com.google.android.gms.tasks.Tasks):
// kind 11 holds a CountDownLatch(1) that any completion of the task counts down.
public class AwaitListener implements OnSuccessListener, OnFailureListener, OnCanceledListener {
    public final CountDownLatch latch;

    public AwaitListener(int kind) {
        this.latch = new CountDownLatch(1);
    }

    @Override public void onSuccess(Object result) { latch.countDown(); }
    @Override public void onFailure(Exception e) { latch.countDown(); }
    @Override public void onCanceled() { latch.countDown(); }
}
