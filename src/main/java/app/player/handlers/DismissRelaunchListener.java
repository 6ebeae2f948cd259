/*
 * When a dialog closes, posts PlayerActionRunnable with mode 5 to the main thread after 20 ms;
 * that runnable's default branch enters or exits fullscreen according to activity.fullscreen.
 */
package app.player.handlers;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.weltetec.info.PlayerActivity;

/**
 * Re-applies the screen mode shortly after the dialog is dismissed.
 */
public final class DismissRelaunchListener implements DialogInterface.OnDismissListener {

    private final PlayerActivity activity;

    public DismissRelaunchListener(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        new Handler(Looper.getMainLooper()).postDelayed(
            new PlayerActionRunnable(activity, 5), 20);
    }
}
