/*
 * Performs one deferred action on the player activity, picked by mode: click the play button to
 * retry, mark the screen ready, scroll the channel or source list to selectedPosition, retry, or
 * reapply the fullscreen state. Callers choose the delay; DismissRelaunchListener posts mode 5.
 */
package app.player.handlers;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetec.info.PlayerActivity;

/**
 * Runs a deferred player screen action selected by mode.
 */
public final class PlayerActionRunnable implements Runnable {

    private final PlayerActivity activity;
    private final int mode;

    public PlayerActionRunnable(PlayerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // Both conditions are checked when the runnable runs, not when it is posted, so
                // clearing retryOnError during the delay cancels the click.
                if (activity.player != null && activity.retryOnError) {
                    activity.controls.playButton.callOnClick();
                }
                break;
                
            case 1:
                activity.ready = true;
                break;
                
            case 2:
                activity.channelList.scrollToPosition(activity.selectedPosition);
                break;
                
            case 3:
                activity.binding.sourceList.scrollToPosition(activity.selectedPosition);
                break;
                
            case 4:
                // PlayerEventListener clears retryPending once playback reaches READY, so a stream
                // that recovered before this runs skips the retry.
                if (activity.retryPending) {
                    activity.retry(true);
                }
                break;

            // Every mode above 4, such as the 5 posted by DismissRelaunchListener, lands here.
            default:
                if (activity.fullscreen) {
                    activity.enterFullscreen();
                } else {
                    activity.exitFullscreen();
                }
                break;
        }
    }
}
