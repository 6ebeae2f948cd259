/*
 * Acts for two screens through one owner: onRefresh reloads the favourites on a new thread, while
 * onResult turns the sports list's response into channels and, if it can, into group tabs. Which
 * callback fires decides how owner is cast, so an instance may only be registered in the role that
 * matches its owner. onResult always hides the progress bar first, then either shows the empty
 * text and stops or passes the channels to the fragment before rebuilding or hiding the tabs.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.channels.ChannelTask;
import app.channels.FavoriteChannelsFragment;
import app.channels.SportsChannelsFragment;
import app.channels.TabSelectListener;
import app.layouts.LayoutBindings;
import app.model.Channel;
import app.parser.M3uParser;
import app.parser.PlaylistParseResult;

import com.google.android.material.tabs.TabLayout;

import network.ResponseListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Callbacks of the TV lists, by kind:
 * 8 = pull-to-refresh of FavoriteChannelsFragment: reads the favourites again;
 * 9 = answer of SportsChannelsFragment's load: a relative address gives a JSON channel array
 *     (type "custom"), an absolute one an M3U list (type "m3u", with group tabs when it has two
 *     or more groups). A failed request or an empty list shows the "not available" text.
 */
public final class CallbackTask implements SwipeRefreshLayout.OnRefreshListener, ResponseListener {
    /**
     * Cast to FavoriteChannelsFragment in onRefresh and to SportsChannelsFragment in onResult; any
     * other type throws ClassCastException.
     */
    public final Object owner;

    /**
     * The behaviour depends on which callback runs, not on kind, which is not stored.
     */
    public CallbackTask(int kind, Object owner) {
        this.owner = owner;
    }

    @Override
    public final void onRefresh() {
        FavoriteChannelsFragment fragment = (FavoriteChannelsFragment) owner;
        // Clears any empty text left from an earlier result before the reload starts on another
        // thread.
        fragment.binding.emptyText.setVisibility(View.GONE);
        // ChannelTask kind 0 runs off the UI thread, so the refresh callback returns at once.
        new Thread(new ChannelTask(fragment, 0)).start();
    }

    @Override
    public final void onResult(String body, boolean ok) {
        SportsChannelsFragment fragment = (SportsChannelsFragment) owner;
        LayoutBindings binding = fragment.binding;
        ((ProgressBar) binding.progress).setVisibility(View.GONE);
        // Both lists start empty, so a failed request reaches the empty-text branch with no tabs.
        ArrayList<Channel> channels = new ArrayList<>();
        ArrayList<String> groups = new ArrayList<>();
        if (ok && !fragment.isAbsoluteUrl) {
            try {
                channels = Channel.parseList(new JSONArray(body), "custom", false);
            } catch (JSONException e) {
                // Unreadable JSON becomes an empty list and shows the not-available text instead
                // of throwing.
                channels = new ArrayList<>();
            }
        } else if (ok) {
            // Only the M3U path fills groups, so a JSON list never gets tabs.
            PlaylistParseResult result = M3uParser.parsePlaylist(body);
            groups = result.groups;
            channels = Channel.fromM3uItems(result.items, "m3u");
        }
        if (channels.isEmpty()) {
            ((RecyclerView) binding.recyclerView).setVisibility(View.GONE);
            ((TextView) binding.emptyText).setVisibility(View.VISIBLE);
            return;
        }
        ((TextView) binding.emptyText).setVisibility(View.GONE);
        fragment.showChannels(channels);
        TabLayout tabLayout = (TabLayout) binding.tabLayout;
        // With a single group the tabs are hidden; groups "News" and "Sport" give the tabs All,
        // News, Sport, with All at index 0.
        if (groups.size() > 1) {
            // The old tabs and listeners are cleared first, so a reload neither duplicates tabs
            // nor stacks a second TabSelectListener.
            tabLayout.removeAllTabs();
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.addTab(tabLayout.newTab().setText("All"));
            for (String group : groups) tabLayout.addTab(tabLayout.newTab().setText(group));
            tabLayout.addOnTabSelectedListener(new TabSelectListener(1, fragment));
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
        }
    }
}
