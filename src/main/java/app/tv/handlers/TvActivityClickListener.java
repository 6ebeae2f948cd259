/*
 * Click handler for the main TV screen, chosen by an action code. Code 0 opens the drawer, 1 and 2
 * switch to channels or categories, 3 switches to favorites, and any other code reveals the search
 * field with the keyboard. The activity's inChannels, inCategories and inFavorites flags record
 * the visible section. Each switch does nothing when its section is already active, and the
 * favorites branch sets all three flags itself so that only inFavorites is true.
 */
package app.tv.handlers;

import app.channels.ChannelTask;
import app.channels.FavoriteChannelsFragment;
import app.player.handlers.IdResources;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.weltetec.info.tv.TvActivity;

public final class TvActivityClickListener implements View.OnClickListener {
    public final int action;
    public final TvActivity activity;

    public TvActivityClickListener(
            TvActivity tvActivity,
            int actionCode
    ) {
        this.action = actionCode;
        this.activity = tvActivity;
    }

    @Override
    public final void onClick(
            View view
    ) {
        switch (this.action) {
            // Unlocks the drawer and then opens it from the start edge; the lock mode stays
            // unlocked after this click.
            case 0:
                ((DrawerLayout) activity.layoutBinding.drawerLayout).setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                ((DrawerLayout) activity.layoutBinding.drawerLayout).openDrawer(GravityCompat.START);
                return;
            case 1:
                if (!activity.inChannels) {
                    activity.showChannels();
                    return;
                }
                return;
            case 2:
                if (!activity.inCategories) {
                    activity.showCategories();
                    return;
                }
                return;
            case 3:
                if (!activity.inFavorites) {
                    // The first visit creates the favorites fragment and adds it to
                    // fav_fragment_container. Later visits reuse the fragment and reload its data
                    // instead of adding it again.
                    if (activity.favoritesFragment == null) {
                        activity.favoritesFragment = new FavoriteChannelsFragment();
                        FragmentManager fragmentManager = activity.getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.add(IdResources.fav_fragment_container, activity.favoritesFragment, null);
                        fragmentTransaction.commit();
                    }
                    else {
                        // Already created: reload the favorites in the background
                        FavoriteChannelsFragment favorites = activity.favoritesFragment;
                        // Starts ChannelTask with code 0 on a new thread. It then clears the
                        // fragment's channels, shows the refresh spinner, hides the empty text,
                        // and scrolls the list to the top and hides it while the task runs.
                        new Thread(new ChannelTask(favorites, 0)).start();
                        favorites.channels = null;
                        favorites.binding.refreshLayout.setRefreshing(true);
                        favorites.binding.emptyText.setVisibility(View.GONE);
                        favorites.binding.recyclerView.scrollToPosition(0);
                        favorites.binding.recyclerView.setVisibility(View.GONE);
                    }
                    // Only favorites is flagged active; visibleFragment now points at the
                    // favorites fragment and the app's channelList is cleared.
                    activity.inFavorites = true;
                    activity.inChannels = false;
                    activity.inCategories = false;
                    activity.visibleFragment = activity.favoritesFragment;
                    activity.app.channelList = null;
                    // Of the three section containers only favoritesContainer stays visible, and
                    // the top button row is shown.
                    activity.layoutBinding.channelsContainer.setVisibility(View.GONE);
                    activity.layoutBinding.categoriesContainer.setVisibility(View.GONE);
                    activity.layoutBinding.favoritesContainer.setVisibility(View.VISIBLE);
                    activity.topBinding.buttonRow.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                // The search view is made visible, focusable and focused before showSoftInput,
                // which shows the keyboard for a focused view.
                activity.topBinding.searchImage.setVisibility(View.VISIBLE);
                activity.topBinding.searchView.setVisibility(View.VISIBLE);
                activity.topBinding.searchView.setFocusable(true);
                activity.topBinding.searchView.requestFocus();
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                        .showSoftInput(activity.topBinding.searchView, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
