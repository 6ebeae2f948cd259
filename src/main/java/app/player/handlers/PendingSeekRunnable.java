package app.player.handlers;

import android.view.View;

import androidx.media3.ui.PlayerView;

/**
 * Hides the seek overlay, shows the controller again and applies the
 * seek, if the given seek is still the pending one.
 */
public final class PendingSeekRunnable implements Runnable {

    private final PlayerGestureListener owner;
    private final int index;
    private final long seekPosition;

    public PendingSeekRunnable(
            PlayerGestureListener owner,
            int index, long seekPosition) {
        this.owner = owner;
        this.index = index;
        this.seekPosition = seekPosition;
    }

    @Override
    public final void run() {
        // Each runnable carries the seek index it was scheduled for; a newer seek changes
        // pendingSeek, so runnables from earlier seeks do nothing.
        if (index == owner.pendingSeek) {
            owner.dragging = false;

            owner.overlayCard.setVisibility(View.GONE);

            owner.pendingSeek = -1;
            owner.lastTapTime = 0;

            if (owner.controllerVisible) {
                PlayerView view = owner.playerView;

                view.showController();
            }

            // A position of -5 skips the seek; any other value is where the player seeks to.
            if (seekPosition != -5) {
                owner.player.seekTo(seekPosition);
            }
        }
    }
}
