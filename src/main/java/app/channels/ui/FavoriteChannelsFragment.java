/*
 * Shows the favorite channels in a searchable grid with pull-to-refresh. Loading runs on a new
 * background thread through ContentLoadRunnable. Filtering works on allChannels as in
 * ChannelsFragment: case-insensitive name matching, with the query only stored while no list is
 * present. The view is built by looking up its children by ID and fails at once, naming the
 * missing ID, if the layout lacks one.
 */
package app.channels.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltetec.info.app.ProApplication;
import app.ui.ChannelAdapter;
import app.util.AppUtils;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import actions.RefreshListener;
import views.FavoriteBinding;
import app.model.Channel;

import java.util.ArrayList;

public class FavoriteChannelsFragment extends OrientationAwareFragment {
    public FavoriteBinding binding;
    /**
     * Full favorite list; while it is null, filterChannels only records the query.
     */
    public ArrayList allChannels;
    public ChannelAdapter adapter;
    public ProApplication app;
    public Context context;
    public String query = "";

    @Override
    public final void applySpanCount(int spanCount) {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public final void refresh() {
        binding.refreshLayout.setRefreshing(true);
        loadChannels();
    }

    public final void loadChannels() {
        // Each call starts a separate thread, so the initial load and every pull-to-refresh each
        // run their own ContentLoadRunnable.
        new Thread(new ContentLoadRunnable(this,0)).start();
    }

    public final void filterChannels(String query) {
        if (allChannels == null) {
            this.query = query;
            return;
        }
        // Leaving a search restores the full list and resets the empty text to the no-favorites
        // message for later use.
        if (query.isEmpty() && !this.query.isEmpty()) {
            this.query = "";
            adapter.setChannels(allChannels);
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.GONE);
            binding.emptyText.setText("Not any channel is favorite!");
            return;
        }
        ArrayList<Channel> filteredList = new ArrayList<>();
        for (Channel ch : (ArrayList<Channel>) allChannels) {
            // Unnamed channels are skipped; a query "sport" matches both "Sports 1" and "eSPORTs".
            if (ch.name == null) continue;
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



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.fragment_favorite, null, false);
        // missingId always holds the ID currently being looked up, so the exception below names
        // the view that was not found.
        int missingId = IdResources.not_available;
        TextView emptyText = (TextView) AppUtils.findViewByIdRecursive(view, missingId);
        if (emptyText != null) {
            missingId = IdResources.recycler_view;
            RecyclerView recyclerView = (RecyclerView) AppUtils.findViewByIdRecursive(view, missingId);
            if (recyclerView != null) {
                // The layout's root is itself the SwipeRefreshLayout and is passed both as the
                // binding root and as the refresh layout; the cast fails if the root is another
                // type.
                SwipeRefreshLayout layout = (SwipeRefreshLayout) view;
                binding = new FavoriteBinding(layout, emptyText, recyclerView, layout);
                binding.refreshLayout.setRefreshing(true);
                app = (ProApplication) getActivity().getApplication();
                context = getContext();
                loadChannels();
                binding.refreshLayout.setOnRefreshListener(new RefreshListener(18, this));
                return binding.root;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

}
