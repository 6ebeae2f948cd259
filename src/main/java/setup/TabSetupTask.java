package setup;

import android.view.View;

import app.channels.ui.CategoryChannelsFragment;
import app.channels.ui.FavoriteChannelsFragment;
import app.model.Channel;
import app.ui.ChannelAdapter;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * UI-thread steps of the phone lists, by kind:
 * 6 = parse the playlist file text `arg` (read by FileReadRunnable) in the CategoryChannelsFragment
 *     `owner`;
 * 7 = show the favourites array `arg` (entries in the favourites format, from
 *     ContentLoadRunnable) in the FavoriteChannelsFragment `owner`, or its empty state when none
 *     can be read;
 * 8 = select the tab `arg` ("All", posted by ChannelsResponseHandler once its tabs are built).
 */
public final class TabSetupTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public TabSetupTask(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 6:
                ((CategoryChannelsFragment) owner).parseM3u(arg.toString());
                return;
            case 7:
                FavoriteChannelsFragment fragment = (FavoriteChannelsFragment) owner;
                ArrayList<Channel> favorites = Channel.parseList((JSONArray) arg, null, true);
                fragment.binding.refreshLayout.setRefreshing(false);
                if (favorites.isEmpty()) {
                    fragment.binding.recyclerView.setVisibility(View.GONE);
                    fragment.binding.emptyText.setVisibility(View.VISIBLE);
                    return;
                }
                fragment.allChannels = favorites;
                if (fragment.adapter == null) {
                    fragment.adapter = new ChannelAdapter(fragment.context, favorites);
                    // The favourites list drops a row when its favourite is removed.
                    fragment.adapter.isFavoritesView = true;
                    fragment.binding.recyclerView.setHasFixedSize(true);
                    fragment.binding.recyclerView.setAdapter(fragment.adapter);
                    fragment.applySpanCount(fragment.isFullScreenOrientation() ? 6 : 3);
                } else {
                    fragment.adapter.setChannels(favorites);
                }
                fragment.binding.emptyText.setVisibility(View.GONE);
                fragment.binding.recyclerView.setVisibility(View.VISIBLE);
                if (!fragment.query.isEmpty()) fragment.filterChannels(fragment.query);
                return;
            default:
                ((TabLayout.Tab) arg).select();
        }
    }
}
