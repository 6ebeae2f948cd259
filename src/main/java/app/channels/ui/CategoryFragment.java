/*
 * Shows a filterable grid of categories fed from app.json. The view is built with the spinner
 * running; AppJsonCallback stores each parsed array in pendingCategories and calls showCategories,
 * which parses it into allCategories and creates or refills the adapter. filterCategories narrows
 * the adapter's items by name. A query typed before any data arrives is kept and applied once
 * showCategories has run. The column count comes from the base class's orientation rule, both at
 * first display and on configuration change.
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

import views.FavoriteBinding;
import app.category.CategoryAdapter;
import app.model.CategoryItem;
import app.loader.ChannelLoader;
import app.player.handlers.BottomNavListener;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.util.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public final class CategoryFragment extends OrientationAwareFragment {

    public Context context;
    public BottomNavListener listener;
    public FavoriteBinding binding;
    public CategoryAdapter adapter;

    public String query = "";
    /**
     * Stays null until showCategories parses a non-empty reply; while it is null, filterCategories
     * only records the query.
     */
    public ArrayList allCategories;
    /**
     * Kept across view rebuilds, so onCreateView can redraw the last reply without a new request.
     */
    public JSONArray pendingCategories;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutResources.fragment_category, null, false);
        // id tracks the lookup in progress, so the exception below names the view that was
        // missing.
        int id = IdResources.not_available;
        TextView emptyText = (TextView) AppUtils.findViewByIdRecursive(view, id);
        if (emptyText != null) {
            id = IdResources.recycler_view;
            RecyclerView recyclerView = (RecyclerView) AppUtils.findViewByIdRecursive(view, id);
            if (recyclerView != null) {
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view;
                binding = new FavoriteBinding(swipeRefreshLayout, emptyText, recyclerView, swipeRefreshLayout);
                // The spinner runs until showCategories or a failed reply stops it.
                swipeRefreshLayout.setRefreshing(true);
                this.context = this.getContext();
                if (this.pendingCategories != null) {
                    this.showCategories(this.pendingCategories);
                }
                // Pulling the list down is handled by an AppJsonCallback bound to this fragment.
                this.binding.refreshLayout.setOnRefreshListener(new AppJsonCallback(this));
                return binding.root;
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final void refresh() {
        // Same request as a retry, but the spinner is shown first.
        this.binding.refreshLayout.setRefreshing(true);
        ChannelLoader.load(
                this.getContext(),
                ChannelLoader.buildUrl(this.getContext(), "app.json"),
                null,
                new AppJsonCallback(this),
                false
        );
    }

    @Override
    public final void applySpanCount(int spanCount) {
        // Called by the base class on configuration change; a new layout manager replaces the old
        // one while the adapter stays.
        GridLayoutManager layoutManager = new GridLayoutManager(this.getContext(), spanCount);
        this.binding.recyclerView.setLayoutManager(layoutManager);
    }

    public final void filterCategories(String query) {
        if (this.allCategories == null) {
            this.query = query;
            return;
        }
        // Only a change from a real filter to an empty query restores everything. An empty query
        // with no filter active runs the loop below, where contains("") matches every category
        // that has a name.
        if (query.isEmpty() && !this.query.isEmpty()) {
            this.query = "";
            // A copy is handed over, so the adapter's list is separate from allCategories.
            this.adapter.items = new ArrayList<>(this.allCategories);
            this.adapter.notifyDataSetChanged();
            this.binding.recyclerView.setVisibility(View.VISIBLE);
            this.binding.emptyText.setVisibility(View.GONE);
            // Restores the default text, which a failed search replaced with "No Category Found."
            this.binding.emptyText.setText("Categories not available!");
        } else {
            ArrayList items = new ArrayList();
            for (CategoryItem category : (ArrayList<CategoryItem>)this.allCategories) {
                // Case-insensitive substring match: the query "new" keeps "News" and "Renewed" but
                // skips categories without a name.
                if (category.name != null && category.name.toLowerCase().contains(query.toLowerCase())) {
                    items.add(category);
                }
            }
            if (items.isEmpty()) {
                this.binding.recyclerView.setVisibility(View.GONE);
                this.binding.emptyText.setVisibility(View.VISIBLE);
                this.binding.emptyText.setText("No Category Found.");
            } else {
                this.binding.recyclerView.setVisibility(View.VISIBLE);
                this.binding.emptyText.setVisibility(View.GONE);
                this.adapter.items = new ArrayList<>(items);
                this.adapter.notifyDataSetChanged();
            }
            // The query is stored even when nothing matched, so a later reply applies it again.
            this.query = query;
        }
    }

    public final void showCategories(JSONArray categoriesResponse) {
        this.binding.refreshLayout.setRefreshing(false);

        // A null or empty reply shows the empty text without changing the list's visibility.
        if (categoriesResponse != null && categoriesResponse.length() > 0) {
            this.allCategories = CategoryItem.parseList(categoriesResponse);
            if (this.allCategories.size() > 0) {
                // The list is shown before a stored query filters it.
                this.binding.emptyText.setVisibility(View.GONE);
                this.binding.recyclerView.setVisibility(View.VISIBLE);
                // The first non-empty result creates the adapter and grid. Later results replace
                // the items and scroll to the top. A view built anew gets an adapter again.
                if (this.adapter == null || this.binding.recyclerView.getAdapter() == null) {
                    // The adapter gets its own AppJsonCallback bound to this fragment.
                    AppJsonCallback callback = new AppJsonCallback(this);
                    CategoryAdapter categoryAdapter = new CategoryAdapter();
                    categoryAdapter.context = this.context;
                    categoryAdapter.callback = callback;
                    categoryAdapter.items = new ArrayList<>(this.allCategories);
                    this.adapter = categoryAdapter;
                    this.binding.recyclerView.setAdapter(this.adapter);
                    // Matches the column count that onConfigurationChanged would pick, so the
                    // first layout agrees with later rotations.
                    int spanCount = this.isFullScreenOrientation() ? 6 : 3;
                    GridLayoutManager layoutManager = new GridLayoutManager(this.context, spanCount);
                    this.binding.recyclerView.setLayoutManager(layoutManager);
                    // A query entered before the data arrived is applied now, over the full list
                    // just set.
                    if (!this.query.isEmpty()) {
                        this.filterCategories(this.query);
                    }
                } else {
                    this.adapter.items = new ArrayList<>(this.allCategories);
                    this.adapter.notifyDataSetChanged();
                    this.binding.recyclerView.smoothScrollToPosition(0);
                    if (!this.query.isEmpty()) {
                        this.filterCategories(this.query);
                    }
                }
            } else {
                // Also reached when parseList yields no items from a non-empty array.
                this.binding.emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            this.binding.emptyText.setVisibility(View.VISIBLE);
        }
    }
}
