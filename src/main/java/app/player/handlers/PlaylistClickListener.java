/*
 * Handles a click in the playlist screen in one of two ways fixed when the listener is built: mode
 * 0 sends the activity back, and any other mode shows a new playlist dialog wired to that
 * activity.
 */
package app.player.handlers;

import android.view.View;

import app.downloads.PlaylistSavedListener;
import app.dialogs.PlaylistDialogFragment;

import com.weltetec.info.PlaylistActivity;

public final class PlaylistClickListener implements View.OnClickListener {
    public final int mode;
    public final PlaylistActivity activity;

    public PlaylistClickListener(PlaylistActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlaylistActivity activity = this.activity;
        // Mode 0 goes back (PlaylistActivity.onBackPressed). Any other value opens the playlist dialog tagged
        // "PlaylistDialog".
        switch (mode) {
            case 0:
                activity.onBackPressed();
                break;
            default:
                // A new dialog and callback are made on each click; activity and savedListener are
                // set before show(), which commits its transaction later, so both are in place
                // before the dialog's lifecycle methods run.
                PlaylistSavedListener callback = new PlaylistSavedListener(14, activity);
                PlaylistDialogFragment dialog = new PlaylistDialogFragment();
                dialog.activity = activity;
                dialog.savedListener = callback;
                dialog.show(activity.getSupportFragmentManager(), "PlaylistDialog");
                break;
        }
    }
}
