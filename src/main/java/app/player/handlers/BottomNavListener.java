package app.player.handlers;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.navigation.NavigationBarView;
import com.weltetec.info.MainActivity;

import app.channels.ui.CategoryFragment;

/**
 * MainActivity's bottom navigation. navigation_categories shows the category grid (created and
 * added to categories_fragment_container on first use, with the categories of the app settings),
 * or the channels of the category that was open there; any other item shows all channels. The
 * activity is also reached through it by CategoryFragment.listener and AdFragment.listener.
 */
public final class BottomNavListener implements NavigationBarView.OnItemSelectedListener {
    public final MainActivity activity;

    public BottomNavListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        MainActivity activity = this.activity;
        if (item.getItemId() == IdResources.navigation_categories) {
            ((TextView) activity.toolbarBinding.title).setText(activity.getString(AppStrings.categories));
            if (activity.searchableFragment == null) {
                CategoryFragment fragment = new CategoryFragment();
                fragment.query = "";
                fragment.pendingCategories = activity.channelList;
                fragment.listener = new BottomNavListener(activity);
                activity.searchableFragment = fragment;
                activity.getSupportFragmentManager().beginTransaction()
                        .add(IdResources.categories_fragment_container, fragment).commit();
            }
            activity.sportsVisible = false;
            ((FragmentContainerView) activity.contentBinding.fourth).setVisibility(View.GONE);
            // A category that was opened but is not shown now gets its channel list back.
            // Otherwise the grid is shown.
            if (activity.detailsShown && !activity.categoriesVisible && activity.categoryFragment != null) {
                activity.categoriesVisible = true;
                activity.currentFragment = activity.categoryFragment;
                ((TextView) activity.toolbarBinding.title).setText(activity.subtitle);
                ((FragmentContainerView) activity.contentBinding.first).setVisibility(View.GONE);
                ((FragmentContainerView) activity.contentBinding.second).setVisibility(View.VISIBLE);
                activity.setupBackButton();
            } else {
                activity.categoriesVisible = false;
                activity.detailsShown = false;
                activity.currentFragment = activity.searchableFragment;
                ((FragmentContainerView) activity.contentBinding.first).setVisibility(View.VISIBLE);
                ((FragmentContainerView) activity.contentBinding.second).setVisibility(View.GONE);
                activity.setupHomeButton();
            }
            // With the search open but empty, any earlier filter of the grid is cleared.
            if (activity.searchState == 0) {
                activity.searchableFragment.filterCategories("");
            }
        } else {
            ((TextView) activity.toolbarBinding.title).setText(activity.getString(AppStrings.all_channels));
            activity.showSportsFragment();
        }
        return true;
    }
}
