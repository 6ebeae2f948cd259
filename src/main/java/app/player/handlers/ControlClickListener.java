package app.player.handlers;

import app.dialogs.TrackSelectionDialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.weltetec.info.PlayerActivity;

/**
 * Handles click events on the player controls.
 */
public final class ControlClickListener implements View.OnClickListener {

    private final PlayerActivity mActivity;
    private final int mMode;

    public ControlClickListener(PlayerActivity activity, int id) {
        this.mActivity = activity;
        this.mMode = id;
    }

    @Override
    public final void onClick(View view) {
        PlayerActivity a = this.mActivity;
        // The mode given at construction picks the control; every value above 7 opens the channel
        // URL in another app.
        switch (this.mMode) {
            case 0:
                a.onBackPressed();
                break;
            case 1:
                a.toggleOrientation();
                break;
            case 2:
                // After an error the stream is reloaded from its stored url, name and extra, and
                // the flag is cleared; otherwise the pause button is swapped for play.
                if (a.player != null) {
                    if (a.hasError) {
                        a.play(a.streamUrl, a.drmUrl, a.drmKey, null);
                        a.hasError = false;
                    } else {
                        a.player.pause();
                        a.controls.pauseButton.setVisibility(View.GONE);
                        a.controls.playButton.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 3:
                if (a.player != null) {
                    a.player.play();
                    a.controls.playButton.setVisibility(View.GONE);
                    a.controls.pauseButton.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                // The lock flag on the gesture listener, the five panels and the channel list
                // change together, and controlsLocked must stay in step with
                // gestureListener.locked.
                if (a.controlsLocked) {
                    a.gestureListener.locked = false;
                    a.controls.lockButton.setImageResource(DrawableResources.ic_unlock);
                    a.controls.topPanel.setVisibility(View.VISIBLE);
                    a.controls.centerPanel.setVisibility(View.VISIBLE);
                    a.controls.bottomPanel.setVisibility(View.VISIBLE);
                    a.controls.leftPanel.setVisibility(View.VISIBLE);
                    a.controls.rightPanel.setVisibility(View.VISIBLE);
                    // The channel list can be null, so it is checked before it is shown or hidden.
                    View list = a.channelList;
                    if (list != null) {
                        list.setVisibility(View.VISIBLE);
                    }
                    a.controlsLocked = false;
                } else {
                    a.gestureListener.locked = true;
                    a.controls.lockButton.setImageResource(DrawableResources.ic_lock);
                    a.controls.topPanel.setVisibility(View.GONE);
                    a.controls.centerPanel.setVisibility(View.GONE);
                    a.controls.bottomPanel.setVisibility(View.GONE);
                    a.controls.leftPanel.setVisibility(View.GONE);
                    a.controls.rightPanel.setVisibility(View.GONE);
                    View list = a.channelList;
                    if (list != null) {
                        list.setVisibility(View.GONE);
                    }
                    a.controlsLocked = true;
                }
                break;
            case 5:
                // Resize cycles 0 → 3 → 4 → 0 with a matching icon; any other current mode is left
                // as is and the button does nothing.
                int currentMode = a.playerView.getResizeMode();
                if (currentMode == 0) {
                    a.playerView.setResizeMode(3);
                    a.controls.resizeButton.setImageResource(DrawableResources.mode_crop);
                } else if (currentMode == 3) {
                    a.playerView.setResizeMode(4);
                    a.controls.resizeButton.setImageResource(DrawableResources.mode_fit);
                } else if (currentMode == 4) {
                    a.playerView.setResizeMode(0);
                    a.controls.resizeButton.setImageResource(DrawableResources.mode_fill);
                }
                break;
            case 6:
                if (a.player != null) {
                    // The dialog gets a dismiss listener that re-applies the screen mode after it
                    // closes.
                    a.qualityDialog = TrackSelectionDialog.newInstance(a.player, new DismissRelaunchListener(a));
                    a.qualityDialog.show(a.getSupportFragmentManager(), null);
                }
                break;
            case 7:
                a.toggleChannelList();
                break;

            default:
                // If no app handles the VIEW intent, the exception message is shown as a toast
                // instead of crashing.
                try {
                    Intent vlc = new Intent("android.intent.action.VIEW");
                    vlc.setData(Uri.parse(a.channel.url));
                    a.startActivity(vlc);
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(a, ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
