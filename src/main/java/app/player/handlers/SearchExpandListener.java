package app.player.handlers;

import android.view.MenuItem;

import com.weltetec.info.MainActivity;

/**
 * The toolbar search: while it is open the favourites and refresh buttons are hidden; closing it
 * clears the filter of the shown list, of the home list and of the categories grid, and ends the
 * search.
 */
public final class SearchExpandListener implements MenuItem.OnActionExpandListener {
    public final MainActivity activity;
    public final MenuItem favoritesItem, refreshItem;

    public SearchExpandListener(MainActivity activity, MenuItem favoritesItem, MenuItem refreshItem) {
        this.activity = activity;
        this.favoritesItem = favoritesItem;
        this.refreshItem = refreshItem;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        favoritesItem.setVisible(false);
        refreshItem.setVisible(false);
        activity.searchState = 0;
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        favoritesItem.setVisible(true);
        refreshItem.setVisible(true);
        MainActivity.applySearchQuery(activity, "");
        if (activity.sportsFragment != null) activity.sportsFragment.filterChannels("");
        if (activity.searchableFragment != null) activity.searchableFragment.filterCategories("");
        activity.searchState = -1;
        return true;
    }
}
