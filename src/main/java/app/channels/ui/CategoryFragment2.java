package app.channels.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.loader.ChannelLoader;
import app.model.Channel;
import app.parser.JsonParser;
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
 * to another source; pull to refresh loads the source again; filterList filters by name.
 */
public final class CategoryFragment2 extends OrientationAwareFragment {
    public FavoriteBinding binding;
    public ChannelAdapter adapter;
    public ArrayList<Channel> channels;
    public String url;
    public String sourceType;
    public String filePath;
    public boolean isM3u;
    public String query = "";

    public CategoryFragment2() {
        this("", "m3u");
    }

    public CategoryFragment2(String url, String type) {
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
        ArrayList<Channel> list = Channel.fromM3uItems(JsonParser.parsePlaylist(text).items, "m3u");
        binding.refreshLayout.setRefreshing(false);
        if (list.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);
            return;
        }
        showChannels(list);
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
        View view = inflater.inflate(LayoutResources.fragment_category, null, false);
        int id = IdResources.not_available;
        TextView emptyText = (TextView) AppUtils.findViewByIdRecursive(view, id);
        if (emptyText != null) {
            id = IdResources.recycler_view;
            RecyclerView recyclerView = (RecyclerView) AppUtils.findViewByIdRecursive(view, id);
            if (recyclerView != null) {
                SwipeRefreshLayout layout = (SwipeRefreshLayout) view;
                binding = new FavoriteBinding(layout, emptyText, recyclerView, layout);
                binding.refreshLayout.setOnRefreshListener(new PlaylistCallback(this));
                adapter = null;
                refresh();
                return binding.root;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
