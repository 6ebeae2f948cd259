package refresh;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** A swipe-to-refresh listener whose refresh step is named onRetry. */
public interface RefreshCallback extends SwipeRefreshLayout.OnRefreshListener {
    void onRetry();

    @Override
    default void onRefresh() {
        onRetry();
    }
}
