/*
 * Runs one of three jobs for FavoriteChannelsFragment, chosen by taskType. Job 0 reads the saved
 * favorites and posts them to the UI thread through ViewTask, or posts the empty-state job when
 * none load. Job 1 toggles the favorite mark of the selected card, and any other value shows the
 * empty-state text. Job 0 posts its results with runOnUiThread, so it can run on a worker thread.
 */
package app.channels;

import app.binding.ViewTask;

import app.tv.list.ChannelAdapter;
import app.tv.list.ChannelViewHolder;
import app.util.AppUtils;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.json.JSONArray;
import org.json.JSONException;

public final class ChannelTask implements Runnable {
    public final int taskType;
    public final FavoriteChannelsFragment owner;

    public ChannelTask(FavoriteChannelsFragment owner, int taskType) {
        this.taskType = taskType;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            case 0:
                try {
                    JSONArray favorites = AppUtils.loadFavorites(this.owner.requireContext());
                    if (favorites.length() > 0) {
                        this.owner.requireActivity().runOnUiThread(new ViewTask(this.owner, 4, favorites));
                        break;
                    } else {
                        this.owner.requireActivity().runOnUiThread(new ChannelTask(this.owner, 2));
                        break;
                    }
                } catch (JSONException e) {
                    this.owner.requireActivity().runOnUiThread(new ChannelTask(this.owner, 2));
                    break;
                }
            case 1:
                ChannelAdapter channelAdapter = this.owner.adapter;
                ChannelViewHolder channelViewHolder = channelAdapter.selectedHolder;
                // toggleFavorite runs only when a card is selected, using the adapter's
                // selectedPosition.
                if (channelViewHolder != null) {
                    channelAdapter.toggleFavorite(channelAdapter.selectedPosition);
                }
                break;
            // Reached as taskType 2 from job 0. It stops the refresh spinner and swaps the grid
            // for the empty text.
            default:
                this.owner.binding.refreshLayout.setRefreshing(false);
                this.owner.binding.recyclerView.setVisibility(View.GONE);
                this.owner.binding.emptyText.setVisibility(View.VISIBLE);
                break;
        }
    }
}
