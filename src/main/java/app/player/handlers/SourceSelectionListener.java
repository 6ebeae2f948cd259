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

    /**
     * The title and position are stored before playUrl and onSourceChanged run, so both can read
     * the new selection.
     */
    public void onSourceSelected(int position, String title, String url, boolean resume) {
        PlayerActivity a = activity;

        if (a.player != null) {
            a.player.stop();
        }

        ((RecyclerView) a.binding.sourceList).setVisibility(View.GONE);

        a.sourceTitle = title;
        a.selectedPosition = position;

        a.controls.titleText.setText(title);

        a.playUrl(url, resume);

        a.playerView.hideController();

        a.onSourceChanged();
    }

    @Override
    public void onResult(String url, boolean exists) {
        PlayerActivity a = activity;

            if (exists) {
                a.playUrl(url, false);
            } else {
                a.play("https://pro.com", "pro", null, null);
            }

    }
}
