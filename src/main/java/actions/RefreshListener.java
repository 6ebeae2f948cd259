package actions;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.channels.ui.OrientationAwareFragment;

/** Pull-to-refresh of a phone list (kind 18: the favourites list): reloads the fragment. */
public final class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final OrientationAwareFragment fragment;

    public RefreshListener(int kind, OrientationAwareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refresh();
    }
}
