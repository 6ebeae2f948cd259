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
            PlaylistParseResult channelData = M3uParser.parsePlaylist(response);
            ArrayList<Channel> channels2 = new ArrayList<>();
            ArrayList<ChannelItem> channelItems = (ArrayList) channelData.items;
            for (ChannelItem chItem : channelItems) {
                String link = LinkUtils.buildLink(chItem.url, chItem.userAgent, chItem.referer, chItem.cookie, chItem.origin);
                if (link != null) {
                    Channel channel = new Channel();
                    channel.name = chItem.name;
                    channel.logo = chItem.logo;
                    channel.category = chItem.category;
                    try {
                        JSONArray linksArray = new JSONArray();
                        JSONObject linkObj = new JSONObject();
                        linkObj.put("name", "Link 1");
                        linkObj.put("link", link);
                        linkObj.put("scheme", chItem.scheme);
                        linkObj.put("api", chItem.api == null ? "" : chItem.api);
                        linksArray.put(linkObj);
                        JSONObject sourcesObj = new JSONObject();
                        sourcesObj.put("links", linksArray);
                        channel.url = sourcesObj.toString();
                    } catch (JSONException ignored) {}
                    channel.type = owner.isRemote ? "m3u" : "custom";
                    channels2.add(channel);
                }
            }
            ((SwipeRefreshLayout) owner.binding.swipeRefresh).setRefreshing(false);
            if (channels2.size() > 0) {
                owner.showChannels(channels2);
                ArrayList<String> categories = (ArrayList) channelData.groups;
                if (!categories.isEmpty() && categories.size() > 1) {
                    ((TabLayout) owner.binding.tabs).removeAllTabs();
                    // Each load adds a new listener below, so the previous one goes first.
                    ((TabLayout) owner.binding.tabs).clearOnTabSelectedListeners();

                    TabLayout.Tab allTab = ((TabLayout) owner.binding.tabs).newTab();
                    allTab.setText( "All");
                    ((TabLayout) owner.binding.tabs).addTab(allTab);

                    final TabLayout tabLayout = (TabLayout) owner.binding.tabs;

                    for (String cat : categories) {
                        TabLayout.Tab tab = tabLayout.newTab();
                        tab.setText( cat);
                        tabLayout.addTab(tab);
                    }
                    ((TabLayout) owner.binding.tabs).setVisibility(View.VISIBLE);
                    final TabLayout.Tab tabAll= allTab;
                  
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
