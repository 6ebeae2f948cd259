/*
 * Turns a loader response into channels for a ChannelsFragment. A non-remote source must be a JSON
 * array, read by Channel.parseList, and every outcome of that branch returns, so only a remote
 * source reaches the M3U parser. Each playlist entry with a usable link becomes a Channel whose
 * url holds a small JSON links document. When the playlist has at least two groups, the fragment's
 * tabs are rebuilt as "All" followed by one tab per group. Any failure stops the spinner, hides
 * the grid and shows the empty text, and onRetry reloads through the fragment.
 */
package app.channels.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.parser.PlaylistParseResult;
import com.google.android.material.tabs.TabLayout;

import app.channels.TabSelectListener;
import app.model.Channel;
import app.model.ChannelItem;
import app.parser.M3uParser;
import app.links.LinkUtils;
import setup.TabSetupTask;
import network.ResponseListener;
import refresh.RefreshCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ChannelsResponseHandler implements ResponseListener, RefreshCallback {

    public final ChannelsFragment owner;

    public ChannelsResponseHandler(ChannelsFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onRetry() {
        owner.loadChannels();
    }


    @Override
    public void onResult(String response, boolean success) {
        if (success) {
            if (!owner.isRemote) {
                try {
                    JSONArray jsonData = new JSONArray(response);
                    ((SwipeRefreshLayout) owner.binding.swipeRefresh).setRefreshing(false);
                    ArrayList<Channel> channels = Channel.parseList(jsonData, "custom", false);
                    // A valid but empty array is handled like a failure: the grid is hidden and
                    // the empty text shown.
                    if (channels.size() > 0) {
                        owner.showChannels(channels);
                        return;
                    }
                    ((RecyclerView) owner.binding.recyclerView).setVisibility(View.GONE);
                    ((TextView) owner.binding.emptyText).setVisibility(View.VISIBLE);
                    return;
                } catch (JSONException e) {
                    Log.e("Pro JSONException", e.getMessage() );
                    ((SwipeRefreshLayout) owner.binding.swipeRefresh).setRefreshing(false);
                    ((RecyclerView) owner.binding.recyclerView).setVisibility(View.GONE);
                    ((TextView) owner.binding.emptyText).setVisibility(View.VISIBLE);
                    return;
                }
            }
            PlaylistParseResult parsed = M3uParser.parsePlaylist(response);
            ArrayList<Channel> m3uChannels = new ArrayList<>();
            ArrayList<ChannelItem> items = (ArrayList) parsed.items;
            for (ChannelItem item : items) {
                // Entries for which buildLink returns null are skipped, so the shown list can be
                // shorter than the playlist.
                String link = LinkUtils.buildLink(item.url, item.userAgent, item.referer, item.cookie, item.origin);
                if (link != null) {
                    Channel channel = new Channel();
                    channel.name = item.name;
                    channel.logo = item.logo;
                    channel.category = item.category;
                    try {
                        // Builds {"links":[{"name":"Link 1","link":...,"scheme":...,"api":...}]},
                        // one link per entry, and stores its text in channel.url.
                        JSONArray linksArray = new JSONArray();
                        JSONObject linkObj = new JSONObject();
                        linkObj.put("name", "Link 1");
                        linkObj.put("link", link);
                        linkObj.put("scheme", item.scheme);
                        // A null api is written as "" so the key is always present in the
                        // document.
                        linkObj.put("api", item.api == null ? "" : item.api);
                        linksArray.put(linkObj);
                        JSONObject document = new JSONObject();
                        document.put("links", linksArray);
                        channel.url = document.toString();
                    } catch (JSONException ignored) {}
                    channel.type = owner.isRemote ? "m3u" : "custom";
                    m3uChannels.add(channel);
                }
            }
            ((SwipeRefreshLayout) owner.binding.swipeRefresh).setRefreshing(false);
            if (m3uChannels.size() > 0) {
                owner.showChannels(m3uChannels);
                ArrayList<String> groups = (ArrayList) parsed.groups;
                // Tabs appear only with two or more groups. For groups News and Sports the strip
                // reads All, News, Sports, while a single group hides the strip.
                if (!groups.isEmpty() && groups.size() > 1) {
                    ((TabLayout) owner.binding.tabs).removeAllTabs();
                    // Each load adds a new listener below, so the previous one goes first.
                    ((TabLayout) owner.binding.tabs).clearOnTabSelectedListeners();

                    TabLayout.Tab allTab = ((TabLayout) owner.binding.tabs).newTab();
                    allTab.setText( "All");
                    ((TabLayout) owner.binding.tabs).addTab(allTab);

                    final TabLayout tabLayout = (TabLayout) owner.binding.tabs;

                    for (String group : groups) {
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setText( group);
                        tabLayout.addTab(tab);
                    }
                    ((TabLayout) owner.binding.tabs).setVisibility(View.VISIBLE);
                    final TabLayout.Tab tabAll= allTab;
                  
                    // TabSetupTask runs 50 ms later on the main thread and receives the All tab.
                    // The selection listener is attached only after every tab has been added.
                    new Handler(Looper.getMainLooper()).postDelayed(new TabSetupTask(owner, 8,tabAll), 50);
                    ((TabLayout) owner.binding.tabs).addOnTabSelectedListener(new TabSelectListener(4,owner));
                } else {
                    ((TabLayout) owner.binding.tabs).setVisibility(View.GONE);
                }
            } else {
                ((RecyclerView) owner.binding.recyclerView).setVisibility(View.GONE);
                ((TextView) owner.binding.emptyText).setVisibility(View.VISIBLE);
            }
        } else {
            ((SwipeRefreshLayout) owner.binding.swipeRefresh).setRefreshing(false);
            ((RecyclerView) owner.binding.recyclerView).setVisibility(View.GONE);
            ((TextView) owner.binding.emptyText).setVisibility(View.VISIBLE);
        }
    }
}
