/*
 * Runs one player-screen action per click, chosen by the mode fixed at construction, reading and
 * writing shared fields on PlayerActivity. The actions are: back, orientation toggle,
 * pause-or-retry, play, lock toggle, resize cycle, quality dialog, channel list toggle, and
 * opening the channel URL in another app. The play and pause buttons are swapped so that one of
 * the pair is visible. The hasError flag set by PlayerEventListener turns the pause tap into a
 * replay, and controlsLocked is kept in step with gestureListener.locked.
 */
package app.player.handlers;

import app.dialogs.TrackSelectionDialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.media3.ui.AspectRatioFrameLayout;

import com.weltetec.info.PlayerActivity;

/**
 * Handles click events on the player controls.
 */
public final class ControlClickListener implements View.OnClickListener {

    private final PlayerActivity mActivity;
    /**
     * Values 0 to 7 select fixed actions; any other value, including a negative one, falls to the
     * default branch and opens the channel URL externally.
     */
    private final int mMode;

    public ControlClickListener(PlayerActivity activity, int id) {
        this.mActivity = activity;
        this.mMode = id;
    }

    @Override
    public final void onClick(View view) {
        PlayerActivity activity = this.mActivity;
        switch (this.mMode) {
            case 0:
                activity.onBackPressed();
                break;
            case 1:
                activity.toggleOrientation();
                break;
            // After a player error, PlayerEventListener sets hasError and shows the pause button,
            // so this tap replays the stored stream and DRM values instead of pausing; the flag is
            // cleared only after play returns.
            case 2:
                if (activity.player != null) {
                    if (activity.hasError) {
                        activity.play(activity.streamUrl, activity.drmUrl, activity.drmKey, null);
                        activity.hasError = false;
                    } else {
                        activity.player.pause();
                        // Swapping visibility leaves only the play button showing; case 3 does the
                        // reverse, so the pair never shows both at once.
                        activity.controls.pauseButton.setVisibility(View.GONE);
                        activity.controls.playButton.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 3:
                if (activity.player != null) {
                    activity.player.play();
                    activity.controls.playButton.setVisibility(View.GONE);
                    activity.controls.pauseButton.setVisibility(View.VISIBLE);
                }
                break;
            // Locking hides all five panels and the channel list, and unlocking shows them again;
            // gestureListener.locked and controlsLocked are changed together so both always agree.
            case 4:
                if (activity.controlsLocked) {
                    activity.gestureListener.locked = false;
                    activity.controls.lockButton.setImageResource(DrawableResources.ic_unlock);
                    activity.controls.topPanel.setVisibility(View.VISIBLE);
                    activity.controls.centerPanel.setVisibility(View.VISIBLE);
                    activity.controls.bottomPanel.setVisibility(View.VISIBLE);
                    activity.controls.leftPanel.setVisibility(View.VISIBLE);
                    activity.controls.rightPanel.setVisibility(View.VISIBLE);
                    // channelList can be null on screens without a channel list, so it is touched
                    // only when present; the same guard is repeated in the locking branch.
                    View list = activity.channelList;
                    if (list != null) {
                        list.setVisibility(View.VISIBLE);
                    }
                    activity.controlsLocked = false;
                } else {
                    activity.gestureListener.locked = true;
                    activity.controls.lockButton.setImageResource(DrawableResources.ic_lock);
                    activity.controls.topPanel.setVisibility(View.GONE);
                    activity.controls.centerPanel.setVisibility(View.GONE);
                    activity.controls.bottomPanel.setVisibility(View.GONE);
                    activity.controls.leftPanel.setVisibility(View.GONE);
                    activity.controls.rightPanel.setVisibility(View.GONE);
                    View list = activity.channelList;
                    if (list != null) {
                        list.setVisibility(View.GONE);
                    }
                    activity.controlsLocked = true;
                }
                break;
            // Cycles FIT to FILL to ZOOM and back to FIT. For example, FIT becomes FILL with the
            // mode_crop icon. Any other resize mode, such as FIXED_WIDTH, matches no branch and
            // stays as it is.
            case 5:
                int currentMode = activity.playerView.getResizeMode();
                if (currentMode == AspectRatioFrameLayout.RESIZE_MODE_FIT) {
                    activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                    activity.controls.resizeButton.setImageResource(DrawableResources.mode_crop);
                } else if (currentMode == AspectRatioFrameLayout.RESIZE_MODE_FILL) {
                    activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                    activity.controls.resizeButton.setImageResource(DrawableResources.mode_fit);
                } else if (currentMode == AspectRatioFrameLayout.RESIZE_MODE_ZOOM) {
                    activity.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    activity.controls.resizeButton.setImageResource(DrawableResources.mode_fill);
                }
                break;
            case 6:
                if (activity.player != null) {
                    // The dialog is kept on the activity; its dismiss listener posts
                    // PlayerActionRunnable mode 5 twenty milliseconds later, which reapplies the
                    // fullscreen state.
                    activity.qualityDialog = TrackSelectionDialog.newInstance(activity.player, new DismissRelaunchListener(activity));
                    activity.qualityDialog.show(activity.getSupportFragmentManager(), null);
                }
                break;
            case 7:
                activity.toggleChannelList();
                break;

            default:
                // Hands the channel URL to whatever app handles ACTION_VIEW; if none does, the
                // ActivityNotFoundException message is shown as a short toast instead of crashing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(activity.channel.url));
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(activity, ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
