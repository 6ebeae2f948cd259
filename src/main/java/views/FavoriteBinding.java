package views;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Views of the pull-to-refresh list layouts (fragment_favorite, fragment_category,
 * fragment_tv_favorite): the SwipeRefreshLayout root, the empty-state text and the list.
 */
public final class FavoriteBinding {
    public final SwipeRefreshLayout root;
    public final TextView emptyText;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout refreshLayout;

    public FavoriteBinding(SwipeRefreshLayout root, TextView emptyText, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        this.root = root;
        this.emptyText = emptyText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }
}
