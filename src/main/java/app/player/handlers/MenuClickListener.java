/*
 * Handles a toolbar menu click by the kind fixed at construction. Kind 0 shows the favourites list
 * and saves the toolbar title before replacing it. Any other kind refreshes the favourites
 * fragment if it is showing, and otherwise the current fragment. It reads and writes MainActivity
 * fields such as favoritesVisible, channelFragment and currentFragment, which BottomNavListener
 * also sets.
 */
package app.player.handlers;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.weltetec.info.MainActivity;

import app.channels.ui.FavoriteChannelsFragment;

/**
 * MainActivity's toolbar buttons: 0 = favourites (a fresh FavoriteChannelsFragment in
 * fav_fragment_container over the other lists, with a back button; back closes it), 1 = refresh
 * the shown list.
 */
public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final MainActivity activity;
    public final int kind;

    public MenuClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                // A second tap while favourites are shown returns early, so toolbarTitle keeps the
                // title from before favourites rather than the favourites title.
                if (activity.favoritesVisible) return true;
                // The fragment is created and committed only the first time; later taps reuse
                // channelFragment instead of replacing it.
                if (activity.channelFragment == null) {
                    FavoriteChannelsFragment fragment = new FavoriteChannelsFragment();
                    activity.channelFragment = fragment;
                    activity.getSupportFragmentManager().beginTransaction()
                            .replace(IdResources.fav_fragment_container, fragment).commit();
                }
                activity.favoriteFragment = activity.channelFragment;
                activity.favoritesVisible = true;
                TextView title = (TextView) activity.toolbarBinding.title;
                activity.toolbarTitle = title.getText().toString();
                title.setText(item.getTitle());
                ((FragmentContainerView) activity.contentBinding.third).setVisibility(View.VISIBLE);
                ((BottomNavigationView) activity.mainBinding.first).setVisibility(View.GONE);
                activity.setupBackButton();
                return true;
            // Every kind except 0 refreshes, not only 1. Favourites take priority while visible,
            // and with neither fragment set nothing is refreshed. True is returned either way,
            // marking the click handled.
            default:
                if (activity.favoritesVisible && activity.favoriteFragment != null) {
                    activity.favoriteFragment.refresh();
                } else if (activity.currentFragment != null) {
                    activity.currentFragment.refresh();
                }
                return true;
        }
    }
}
