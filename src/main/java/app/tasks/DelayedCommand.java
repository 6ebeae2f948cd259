package app.tasks;

import android.view.View;

import app.channels.ui.PlayerFragment;

/**
 * Kind 4: one tick of the start-up ad's skip countdown. While pendingCount is above zero the skip
 * button shows the seconds left and the next tick is posted a second later; at zero it reads
 * "Skip" and closes the ad when tapped (ViewClickListener 1).
 */
public final class DelayedCommand implements Runnable {
    public final int kind;
    public final PlayerFragment fragment;

    public DelayedCommand(int kind, PlayerFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        PlayerFragment f = fragment;
        if (f.binding == null) return;
        f.binding.skipButton.setVisibility(View.VISIBLE);
        if (f.pendingCount > 0) {
            f.binding.skipButton.setText("Skip in " + f.pendingCount);
            f.pendingCount--;
            f.handler.postDelayed(new DelayedCommand(kind, f), 1000L);
        } else {
            f.binding.skipButton.setText("Skip");
        }
    }
}
