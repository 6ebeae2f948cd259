package app.tv.handlers;

import androidx.media3.exoplayer.ExoPlayer;


import app.player.handlers.DrawableResources;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.weltetec.info.tv.TvPlayerActivity;

import app.dialogs.ConfirmDialogFragment;

/**
 * Click handler for the TV player controls. Action 0 forwards to next, 1 to previous, 2 closes the
 * screen, 3 plays, 4 pauses, 5 opens the confirm dialog and 6 toggles mute; 7 and any higher code
 * step through the event links.
 */
public final class TvPlayerClickListener implements View.OnClickListener {
    public final int action;
    public final TvPlayerActivity activity;

    public TvPlayerClickListener(TvPlayerActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            // Forwarding through callOnClick keeps a single path for next and previous, whichever
            // view triggered it.
            case 0:
                ((ImageButton) this.activity.controls.nextButton).callOnClick();
                return;
            case 1:
                ((ImageButton) this.activity.controls.previousButton).callOnClick();
                return;
            case 2:
                int DEFAULT_POSITION = TvPlayerActivity.DEFAULT_POSITION;
                this.activity.finish();
                return;
            case 3:
                ExoPlayer player = this.activity.player;
                if (player != null) {
                    // Once this flag is set, play restarts the stream with the stored URL and DRM
                    // values instead of resuming. The flag is cleared afterwards, so the next play
                    // resumes normally.
                    if (this.activity.playbackStarted) {
                        this.activity.startPlayback(this.activity.streamUrl, this.activity.drmUrl, this.activity.drmKey, null);
                        this.activity.playbackStarted = false;
                        return;
                    }
                    player.play();
                    ((ImageButton) this.activity.controls.playButton).setVisibility(8);
                    ((ImageButton) this.activity.controls.pauseButton).setVisibility(0);
                    // Slot 2 of controlButtons always holds whichever of play or pause is visible,
                    // and it is swapped together with the visibility.
                    this.activity.controlButtons.set(2, (ImageButton) this.activity.controls.pauseButton);
                    return;
                }
                return;
            case 4:
                ExoPlayer temp = this.activity.player;
                // After an error only the pause button is shown (PlayerEventListener), so it
                // reloads the stream through the play action.
                if (temp != null && this.activity.playbackStarted) {
                    ((ImageButton) this.activity.controls.playButton).callOnClick();
                    return;
                }
                if (temp != null) {
                    temp.setPlayWhenReady(false);
                    ((ImageButton) this.activity.controls.pauseButton).setVisibility(8);
                    ((ImageButton) this.activity.controls.playButton).setVisibility(0);
                    // Keeps slot 2 in step with the button that is now shown.
                    this.activity.controlButtons.set(2, (ImageButton) this.activity.controls.playButton);
                    return;
                }
                return;
            case 5:
                ExoPlayer player2 = this.activity.player;
                if (player2 != null) {
                    ConfirmDialogFragment.newInstance(player2, null).show(this.activity.getSupportFragmentManager(), (String) null);
                    return;
                }
                return;
            case 6:
                // Like the other controls, mute does nothing without a player.
                if (this.activity.player == null) return;
                // The volume saved when muting is restored on unmute. If mute was never pressed,
                // the field holds its initial value.
                if (this.activity.muted) {
                    this.activity.player.setVolume(this.activity.volume);
                    ((ImageButton) this.activity.controls.volumeButton).setImageResource(DrawableResources.volume_up_24px);
                    this.activity.muted = false;
                    return;
                } else {
                    // Remember the current volume so unmuting can restore it
                    ExoPlayer player3 = this.activity.player;
                    // The player's volume is read on its application thread.
                    this.activity.volume = player3.getVolume();
                    this.activity.player.setVolume(0.0f);
                    ((ImageButton) this.activity.controls.volumeButton).setImageResource(DrawableResources.volume_off_24px);
                    this.activity.muted = true;
                    return;
                }
            case 7:
                // When there are no links, a short toast is shown (duration 0). Otherwise the
                // position moves by one; bounds are left to playLinkAt.
                if (this.activity.links == null) {
                    Toast.makeText(this.activity, "Events not available!", 0).show();
                    return;
                } else {
                    this.activity.playLinkAt(this.activity.linkPosition - 1);
                    return;
                }
            default:
                if (this.activity.links == null) {
                    Toast.makeText(this.activity, "Events not available!", 0).show();
                    return;
                } else {
                    this.activity.playLinkAt(this.activity.linkPosition + 1);
                    return;
                }
        }
    }
}
