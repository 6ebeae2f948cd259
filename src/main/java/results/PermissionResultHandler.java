package results;

import androidx.activity.result.ActivityResultCallback;

/**
 * Kind 4: MainActivity's permission request result (the notification permission). The app runs
 * the same whether it was granted or not, so the answer is only kept.
 */
public final class PermissionResultHandler implements ActivityResultCallback<Boolean> {
    public Boolean granted;

    public PermissionResultHandler(int kind) {
    }

    @Override
    public void onActivityResult(Boolean result) {
        granted = result;
    }
}
