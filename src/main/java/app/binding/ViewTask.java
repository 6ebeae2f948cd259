package app.binding;

import android.view.View;

import app.channels.ChannelTask;
import app.channels.FavoriteChannelsFragment;
import app.model.Channel;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * UI-thread steps of the TV lists, by kind:
 * 3 = select the tab `arg` (ChannelFragment, posted 50 ms after its tabs were built, so the tab
 *     listener is in place and filters the grid);
 * 4 = show the favourites array `arg` (entries in the favourites format) in the
 *     FavoriteChannelsFragment `owner`, or its empty state when none can be read.
 */
public final class ViewTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object arg;

    public ViewTask(Object owner, int kind, Object arg) {
        this.owner = owner;
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3:
                ((TabLayout.Tab) arg).select();
                return;
            default:
                FavoriteChannelsFragment fragment = (FavoriteChannelsFragment) owner;
                ArrayList<Channel> favorites = Channel.parseList((JSONArray) arg, null, true);
                if (favorites.isEmpty()) {
                    new ChannelTask(fragment, 2).run();
                    return;
                }
                fragment.binding.emptyText.setVisibility(View.GONE);
                fragment.showChannels(favorites);
        }
    }
}
