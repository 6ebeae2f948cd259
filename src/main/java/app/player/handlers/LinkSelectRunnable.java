/*
 * Looks up the view holder at a stored adapter position and passes it, with the position, to
 * selectLink: mode 0 uses the source list and source adapter, any other mode the channel list and
 * channel adapter.
 */
package app.player.handlers;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.LinkViewHolder;

import com.weltetec.info.PlayerActivity;

/**
 * Hands the view holder at a position to the matching list adapter.
 */
public final class LinkSelectRunnable implements Runnable {

    private final PlayerActivity activity;
    private final int position;
    private final int mode;

    public LinkSelectRunnable(PlayerActivity activity, int position, int mode) {
        this.activity = activity;
        this.position = position;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // findViewHolderForAdapterPosition returns null when that row is not laid out, so
                // selectLink can receive a null holder here and in the default branch.
                LinkViewHolder holder = (LinkViewHolder) activity.binding.sourceList.findViewHolderForAdapterPosition(position);
                activity.sourceAdapter.selectLink(holder, position);
                break;
            default:
                LinkViewHolder vh = (LinkViewHolder) activity.channelList.findViewHolderForAdapterPosition(position);
                activity.channelAdapter.selectLink(vh, position);
                break;
        }
    }
}
