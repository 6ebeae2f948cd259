/*
 * Click handler for the TV player controls, chosen by an action code. Codes 0 and 1 forward to the
 * next and previous buttons and 2 closes the screen. Codes 3 and 4 play and pause, 5 opens track
 * selection and 6 toggles mute; these four do nothing without a player. Code 7 and any other code
 * step to the previous or next link, showing a toast when no links are loaded. Play and pause swap
 * which button is visible and keep slot 2 of controlButtons on the shown one.
 */
package app.tv.handlers;

import androidx.media3.exoplayer.ExoPlayer;


import app.player.handlers.DrawableResources;

import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.weltetec.info.tv.TvPlayerActivity;

import app.dialogs.TrackSelectionDialog;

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
            case 0:
                // callOnClick runs the listener set on those buttons, so these codes act exactly
                // like pressing them.
                this.activity.controls.nextButton.callOnClick();
                return;
            case 1:
                this.activity.controls.previousButton.callOnClick();
                return;
            case 2:
                this.activity.finish();
                return;
            case 3:
                ExoPlayer player = this.activity.player;
                if (player != null) {
                    // After an error, play restarts the stream from the stored streamUrl, drmUrl
                    // and drmKey instead of resuming, then clears hasError; the buttons are not
                    // swapped on this path.
                    if (this.activity.hasError) {
                        this.activity.startPlayback(this.activity.streamUrl, this.activity.drmUrl, this.activity.drmKey, null);
                        this.activity.hasError = false;
                        return;
                    }
                    player.play();
                    this.activity.controls.playButton.setVisibility(View.GONE);
                    this.activity.controls.pauseButton.setVisibility(View.VISIBLE);
                    // Slot 2 of controlButtons holds whichever of play or pause is visible;
                    // replacing it keeps the list in step with the visibility change.
                    this.activity.controlButtons.set(2, this.activity.controls.pauseButton);
                    return;
                }
                return;
            case 4:
                ExoPlayer playing = this.activity.player;
                // After an error only the pause button is shown (PlayerEventListener), so it
                // reloads the stream through the play action.
                if (playing != null && this.activity.hasError) {
                    this.activity.controls.playButton.callOnClick();
                    return;
                }
                if (playing != null) {
                    // setPlayWhenReady(false) pauses while keeping the loaded media, so play()
                    // resumes from the same position.
                    playing.setPlayWhenReady(false);
                    this.activity.controls.pauseButton.setVisibility(View.GONE);
                    this.activity.controls.playButton.setVisibility(View.VISIBLE);
                    this.activity.controlButtons.set(2, this.activity.controls.playButton);
                    return;
                }
                return;
            case 5:
                ExoPlayer tracksPlayer = this.activity.player;
                if (tracksPlayer != null) {
                    TrackSelectionDialog.newInstance(tracksPlayer, null).show(this.activity.getSupportFragmentManager(), (String) null);
                    return;
                }
                return;
            case 6:
                // Like the other controls, mute does nothing without a player.
                if (this.activity.player == null) return;
                if (this.activity.muted) {
                    // Restores the level saved at mute time; e.g. 0.8 is saved, the volume is 0
                    // while muted, and unmuting sets it back to 0.8.
                    this.activity.player.setVolume(this.activity.volume);
                    this.activity.controls.volumeButton.setImageResource(DrawableResources.volume_up_24px);
                    this.activity.muted = false;
                    return;
                } else {
                    // Remember the current volume so unmuting can restore it
                    // The player's volume is read on its application thread.
                    this.activity.volume = this.activity.player.getVolume();
                    this.activity.player.setVolume(0.0f);
                    this.activity.controls.volumeButton.setImageResource(DrawableResources.volume_off_24px);
                    this.activity.muted = true;
                    return;
                }
            case 7:
                if (this.activity.links == null) {
                    Toast.makeText(this.activity, "Events not available!", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Steps relative to linkPosition: from position 3 this asks playLinkAt for 2,
                    // while the branch below asks for 4.
                    this.activity.playLinkAt(this.activity.linkPosition - 1);
                    return;
                }
            default:
                if (this.activity.links == null) {
                    Toast.makeText(this.activity, "Events not available!", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    this.activity.playLinkAt(this.activity.linkPosition + 1);
                    return;
                }
        }
    }
}
