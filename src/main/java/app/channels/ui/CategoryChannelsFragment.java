package app.channels.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import app.channels.TabSelectListener;
import app.loader.ChannelLoader;
import app.model.Channel;
import app.parser.M3uParser;
import app.parser.PlaylistParseResult;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.ui.ChannelAdapter;
import app.util.AppUtils;
import views.FavoriteBinding;

import java.util.ArrayList;

/**
 * The channels of one category (phone category grid) or one playlist (PlaylistActivity). The
 * source is a playlist address (M3U, sourceType "m3u"), a JSON channel list (other types, e.g.
 * "custom"), or a saved playlist file (an absolute path, read by FileReadRunnable). update switches
 * to another source; pull to refresh loads the source again; filterList filters by name. An M3U
 * list with 2 or more groups shows them as tabs after "All" (TabSelectListener kind 3 filters).
 */
public final class CategoryChannelsFragment extends OrientationAwareFragment {
    public FavoriteBinding binding;
    public TabLayout tabs;
    public ChannelAdapter adapter;
    public ArrayList<Channel> channels;
    public String url;
    public String sourceType;
    public String filePath;
    public boolean isM3u;
    public String query = "";

    public CategoryChannelsFragment() {
        this("", "m3u");
    }

    public CategoryChannelsFragment(String url, String type) {
        this.url = url;
        this.sourceType = type;
    }

    /** Shows another category or playlist in this fragment. */
    public final void update(String url, String type) {
        this.url = url;
        this.sourceType = type;
        this.query = "";
        this.channels = null;
        if (binding != null) {
            tabs.setVisibility(View.GONE);
            if (adapter != null) adapter.setChannels(new ArrayList());
            refresh();
        }
    }

    @Override
    public final void refresh() {
        binding.refreshLayout.setRefreshing(true);
        binding.emptyText.setVisibility(View.GONE);
        // A saved playlist file (its absolute path) is read from disk, anything else is loaded.
        if (url.startsWith("/")) {
            filePath = url;
            isM3u = true;
            new Thread(new FileReadRunnable(this, 0)).start();
            return;
        }
        ChannelLoader.load(getContext(), url, null, new PlaylistCallback(this), false);
    }

    @Override
    public final void applySpanCount(int spanCount) {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
    }

    /** M3U text: one channel per entry with a playable address, its links document in url. */
    public final void parseM3u(String text) {
        PlaylistParseResult parsed = M3uParser.parsePlaylist(text);
        ArrayList<Channel> list = Channel.fromM3uItems(parsed.items, "m3u");
        binding.refreshLayout.setRefreshing(false);
        if (list.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);
            return;
        }
        showChannels(list);
        if (parsed.groups.size() < 2) {
            tabs.setVisibility(View.GONE);
            return;
        }
        tabs.removeAllTabs();
        // Each load adds a new listener below, so the previous one goes first.
        tabs.clearOnTabSelectedListeners();
        tabs.addTab(tabs.newTab().setText("All"), true);
        for (String group : parsed.groups) tabs.addTab(tabs.newTab().setText(group));
        tabs.setVisibility(View.VISIBLE);
        tabs.addOnTabSelectedListener(new TabSelectListener(3, this));
    }

    public final void showChannels(ArrayList<Channel> list) {
        binding.refreshLayout.setRefreshing(false);
        channels = list;
        if (adapter == null) {
            adapter = new ChannelAdapter(getActivity(), list);
            binding.recyclerView.setHasFixedSize(true);
            binding.recyclerView.setAdapter(adapter);
            applySpanCount(isFullScreenOrientation() ? 6 : 3);
        } else {
            adapter.setChannels(list);
            binding.recyclerView.scrollToPosition(0);
        }
        binding.emptyText.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        if (!query.isEmpty()) filterList(query);
    }

    public final void filterList(String query) {
        this.query = query;
        if (channels == null || adapter == null) return;
        ArrayList<Channel> filtered = new ArrayList<>();
        for (Channel channel : channels) {
            if (channel.name != null && channel.name.toLowerCase().contains(query.toLowerCase())) {
                filtered.add(channel);
            }
        }
        adapter.setChannels(filtered);
        if (filtered.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);
            binding.emptyText.setText("No Channel Found.");
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.GONE);
            binding.emptyText.setText("Channels not available!");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.fragment_channel, null, false);
        int id = IdResources.not_available;
        TextView emptyText = (TextView) AppUtils.findViewByIdRecursive(view, id);
        if (emptyText != null) {
            id = IdResources.recycler_view;
            RecyclerView recyclerView = (RecyclerView) AppUtils.findViewByIdRecursive(view, id);
            if (recyclerView != null) {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) view.findViewById(IdResources.refresh_layout);
                tabs = (TabLayout) view.findViewById(IdResources.tab_layout);
                binding = new FavoriteBinding(layout, emptyText, recyclerView, layout);
                binding.refreshLayout.setOnRefreshListener(new PlaylistCallback(this));
                adapter = null;
                refresh();
                return view;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
