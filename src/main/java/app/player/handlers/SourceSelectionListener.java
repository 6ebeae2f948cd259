/*
 * Links a chosen source and a network response to playback on the player activity. Picking a
 * source stops the current player, hides the source list, stores and shows the title, records the
 * position and starts the new URL. A successful response body is played as a plain URL, while a
 * failed one calls play with fixed arguments.
 */
package app.player.handlers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetec.info.PlayerActivity;

/**
 * Handles source selection and link check results for the player screen.
 */
public final class SourceSelectionListener implements network.ResponseListener, app.ui.RunningPlayer {

    private final PlayerActivity activity;
    private final int mode;

    public SourceSelectionListener(PlayerActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    public void onSourceSelected(int position, String title, String url, boolean isEncoded) {
        if (activity.player != null) {
            // Stopping first keeps the old stream from playing while the new URL loads; a null
            // player is skipped.
            activity.player.stop();
        }

        activity.binding.sourceList.setVisibility(View.GONE);

        activity.sourceTitle = title;
        // This is the position that PlayerActionRunnable modes 2 and 3 scroll the lists to.
        activity.selectedPosition = position;

        activity.controls.titleText.setText(title);

        activity.playUrl(url, isEncoded);

        activity.playerView.hideController();

        activity.onSourceChanged();
    }

    @Override
    public void onResult(String body, boolean ok) {
            if (ok) {
                // The body is passed with isEncoded false, so it is played as given.
                activity.playUrl(body, false);
            } else {
                activity.play("https://pro.com", "pro", null, null);
            }

    }
}
