package app.tasks;

import android.view.View;

import app.channels.ui.AdFragment;

/**
 * Kind 4: one tick of the start-up ad's skip countdown. While secondsToSkip is above zero the skip
 * button shows the seconds left and the next tick is posted a second later; at zero it reads
 * "Skip" and closes the ad when tapped (ViewClickListener 1).
 */
public final class DelayedCommand implements Runnable {
    public final int kind;
    public final AdFragment fragment;

    public DelayedCommand(int kind, AdFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AdFragment f = fragment;
        if (f.binding == null) return;
        f.binding.skipButton.setVisibility(View.VISIBLE);
        if (f.secondsToSkip > 0) {
            f.binding.skipButton.setText("Skip in " + f.secondsToSkip);
            f.secondsToSkip--;
            f.handler.postDelayed(new DelayedCommand(kind, f), 1000L);
        } else {
            f.binding.skipButton.setText("Skip");
        }
    }
}
