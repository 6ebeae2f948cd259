/*
 * Shows a searchable grid of channels loaded from url, which is a remote playlist address or a
 * local source, optionally followed by "|" and request header text. onCreateView and refresh call
 * loadChannels, which passes the fetch to ChannelLoader with a ChannelsResponseHandler that calls
 * back into showChannels. showChannels keeps the full list in allChannels and re-applies any
 * stored query through filterChannels, so a search typed before data arrives still applies. url
 * must be set before the view is created.
 */
package app.channels.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltetec.info.app.ProApplication;
import app.ui.ChannelAdapter;
import layouts.ChannelsBinding;
import app.model.Channel;
import app.loader.ChannelLoader;
import okhttp3.Headers;
import app.links.LinkUtils;

import java.util.ArrayList;

public final class ChannelsFragment extends OrientationAwareFragment {
    public ChannelsBinding binding;
    public ProApplication app;
    public Context context;
    /**
     * Full unfiltered list from the last load; it is null until the first showChannels, and until
     * then filterChannels only stores the query.
     */
    public ArrayList allChannels;
    public ChannelAdapter adapter;
    public String query = "";
    /**
     * Written by loadChannels; ChannelsResponseHandler reads it to choose between JSON and M3U
     * parsing.
     */
    public boolean isRemote;
    public String url;



    @Override
    public final void applySpanCount(int spanCount) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public final void refresh() {
        binding.swipeRefresh.setRefreshing(true);
        loadChannels();
    }

    public final void loadChannels() {
      isRemote = (url.contains("http://") || url.contains("https://")) ? true:false;
      if(isRemote==false){ChannelLoader.buildUrl(getContext(),url); }
      Headers headers = null;
      String actualUrl = url;
      // "url|headers" carries request headers after the separator
      if(url.contains("|")){
      // For "a|b", actualUrl becomes "a" and "b" is parsed into headers; without a bar, headers
      // stay null.
      String[] parts = url.split("\\|");
       actualUrl = parts[0];
      headers = Headers.of(LinkUtils.parseHeaders(parts[1]));
      }
	ChannelLoader.load(getContext(), actualUrl,headers,new ChannelsResponseHandler(this),false);
    }
    
  
    public final void filterChannels(String query) {
        if (allChannels == null) {
            this.query = query;
            return;
        }
        // Clearing a search restores the full list directly. An empty query with no earlier query
        // falls through to the loop, where every named channel matches.
        if (query.isEmpty() && !this.query.isEmpty()) {
            this.query = "";
            adapter.setChannels(allChannels);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.GONE);
            binding.emptyText.setText("Channels not available!");
           
            return;
        }
        ArrayList<Channel> filteredList = new ArrayList<>();
        for (Channel ch : (ArrayList<Channel>) allChannels) {
            if (ch.name == null) continue;
            // Case-insensitive substring match: "news" finds "World NEWS HD". Unnamed channels
            // were skipped on the line above.
            if (ch.name.toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(ch);
            }
        }
        if (filteredList.isEmpty()) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.VISIBLE);
            binding.emptyText.setText("No Channel Found.");
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.GONE);
            adapter.setChannels(filteredList);
        }
        this.query = query;
    }
    
public final void showChannels(ArrayList<Channel> channels) {
    allChannels = channels;
    app.searchResults = channels;
    // The first load builds the adapter and a grid with six columns in full-screen orientation or
    // three otherwise. Later loads reuse the adapter and scroll back to the top.
    if (adapter == null || binding.recyclerView.getAdapter() == null) {
        adapter = new ChannelAdapter(context, channels);
        binding.recyclerView.setHasFixedSize(true);
        binding.recyclerView.setAdapter(adapter);
        int orientation = context.getResources().getConfiguration().orientation;
        GridLayoutManager layoutManager = new GridLayoutManager(context, isFullScreenOrientation() ? 6 : 3);
        binding.recyclerView.setLayoutManager(layoutManager);
    } else {
        adapter.setChannels(channels);
        binding.recyclerView.smoothScrollToPosition(0);
    }
    binding.emptyText.setVisibility(View.GONE);
    binding.recyclerView.setVisibility(View.VISIBLE);
    if (!query.isEmpty()) {
        filterChannels(query);
    }
}

@Override
public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
      binding = ChannelsBinding.inflate(inflater);
      binding.swipeRefresh.setRefreshing(true);
      // app and context are set before loadChannels because showChannels, reached from the
      // response, uses both.
      app = (ProApplication) getActivity().getApplication();
       context = getContext();
      loadChannels();
      binding.swipeRefresh.setOnRefreshListener(new ChannelsResponseHandler(this));
      return binding.root;
}

}
