/*
 * Drives MainActivity under Robolectric through its home list, categories grid, a category's
 * channels, toolbar search and bottom bar, using the sample lists. Each test gets a ready activity
 * from Phone.home, then acts through widgets, menu actions or fields the activity exposes. Loads
 * run in the background, so assertions that follow a refresh or a tap wait on Sample.await, which
 * must return true once its condition holds. The sample data fixes the numbers checked: 4 home
 * channels in "All" plus three group tabs, and 3 categories. The sample server is stopped after
 * every test, so each test starts a fresh one through Phone.home.
 */
package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.channels.ui.CategoryFragment;
import app.channels.ui.ChannelsFragment;
import app.player.handlers.IdResources;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.weltetec.info.MainActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import server.LocalServer;
import org.robolectric.RobolectricTestRunner;

import support.Phone;
import support.Sample;

/** MainActivity's lists behind its checks: home list, categories and a category's channels, search, bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class PhoneHomeTest {
    /**
     * Runs after every test, even one that failed, so no sample server is left running into the
     * next test.
     */
    @After
    public void stop() {
        Sample.stop();
    }

    /**
     * Reads the toolbar's title text, which the activity changes when a category's channels open.
     */
    static String title(MainActivity m) {
        return ((TextView) m.findViewById(IdResources.toolbar_title)).getText().toString();
    }

    static Toolbar toolbar(MainActivity m) {
        return m.findViewById(IdResources.toolbar);
    }

    /**
     * Checks that the home list filters by group tab and that a toolbar refresh reloads it.
     */
    @Test
    public void homeListShowsGroupTabsAndRefreshes() throws Exception {
        MainActivity m = Phone.home();
        ChannelsFragment home = m.sportsFragment;
        // The home list starts with all 4 sample channels, and the tabs are "All" at position 0
        // plus three groups.
        assertEquals(4, home.adapter.getItemCount());
        TabLayout tabs = (TabLayout) home.binding.tabs;
        assertEquals(4, tabs.getTabCount());
        assertEquals("All", tabs.getTabAt(0).getText().toString());
        // Selecting tab 1 narrows the list from 4 channels to the 2 in that group.
        tabs.getTabAt(1).select();
        assertEquals(2, home.adapter.getItemCount());

        // The toolbar's refresh loads the list again and starts from "All".
        toolbar(m).getMenu().performIdentifierAction(IdResources.refresh, 0);
        // The spinner must already be on right after the menu action, before the background load
        // ends.
        assertTrue(((SwipeRefreshLayout) home.binding.swipeRefresh).isRefreshing());
        // Waits for the load to end and the count to return to 4, which shows the tab 1 filter no
        // longer applies.
        assertTrue(Sample.await(() -> !((SwipeRefreshLayout) home.binding.swipeRefresh).isRefreshing()
                && home.adapter.getItemCount() == 4));
        // Still 4 tabs after the reload, so a second load does not add a second set of group tabs.
        assertEquals(4, tabs.getTabCount());
    }

    /**
     * Walks from the bottom bar to the categories grid, into two categories with different list
     * formats, and back to the home list.
     */
    @Test
    public void bottomBarOpensCategoriesWhoseTapListsTheCategorysChannels() throws Exception {
        MainActivity m = Phone.home();
        BottomNavigationView bar = m.findViewById(IdResources.bottom_navigation);
        // Switching to categories loads the grid in the background, so its adapter is awaited
        // instead of read at once.
        bar.setSelectedItemId(IdResources.navigation_categories);
        CategoryFragment grid = m.searchableFragment;
        assertTrue(Sample.await(() -> grid.adapter != null && grid.adapter.getItemCount() == 3));
        // The two containers swap: categories shown and the home list hidden.
        assertEquals(View.VISIBLE, m.findViewById(IdResources.categories_fragment_container).getVisibility());
        assertEquals(View.GONE, m.findViewById(IdResources.sports_fragment_container).getVisibility());

        // The grid starts from the settings' categories; refresh reads them from app.json.
        Object fromSettings = grid.pendingCategories;
        // The same toolbar refresh now acts on the grid's refresh layout, because the grid is the
        // screen shown.
        toolbar(m).getMenu().performIdentifierAction(IdResources.refresh, 0);
        assertTrue(grid.binding.refreshLayout.isRefreshing());
        // Compares references, not contents: the reload keeps 3 categories, so only a new
        // pendingCategories object shows that fresh data arrived.
        assertTrue(Sample.await(() -> grid.pendingCategories != fromSettings));
        assertEquals(3, grid.adapter.getItemCount());

        Phone.item(grid.binding.recyclerView, 0).performClick();  // "News": channels.json on the API host
        // Waits until the category's fragment exists and has loaded its 3 channels from the JSON
        // list.
        assertTrue(Sample.await(() -> m.categoryFragment != null && m.categoryFragment.channels != null
                && m.categoryFragment.channels.size() == 3));
        assertEquals("News", title(m));
        assertEquals(View.GONE, m.categoryFragment.tabs.getVisibility());  // a JSON list has no group tabs
        assertEquals(View.VISIBLE, m.findViewById(IdResources.channels_fragment_container).getVisibility());

        // Back from a category's channels returns to the grid, not to the home list.
        m.onBackPressed();
        assertFalse(m.categoriesVisible);
        assertEquals(View.VISIBLE, m.findViewById(IdResources.categories_fragment_container).getVisibility());
        Phone.item(grid.binding.recyclerView, 1).performClick();  // "Sports": an absolute M3U address
        assertTrue(Sample.await(() -> m.categoryFragment.channels != null && m.categoryFragment.channels.size() == 4));
        TabLayout tabs = m.categoryFragment.tabs;  // the M3U groups after "All"; tab 1 is "Football"
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(4, tabs.getTabCount());
        // The selected tab is read rather than assumed, so this checks that a fresh category load
        // selects "All".
        assertEquals("All", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        tabs.getTabAt(1).select();
        // Tab 1 narrows this category's 4 channels to 2.
        assertEquals(2, m.categoryFragment.adapter.getItemCount());

        // Choosing the channels item brings the home list back and sets sportsVisible.
        bar.setSelectedItemId(IdResources.navigation_channels);
        assertEquals(View.VISIBLE, m.findViewById(IdResources.sports_fragment_container).getVisibility());
        assertTrue(m.sportsVisible);
    }

    /**
     * Checks that the one search item filters whichever list is shown, and how a reload treats a
     * query with no match.
     */
    @Test
    public void toolbarSearchFiltersTheShownList() throws Exception {
        MainActivity m = Phone.home();
        MenuItem search = m.searchItem;
        // The query is set only after the action view is expanded, because getActionView is then
        // the SearchView that filters.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("arena", false);
        // "arena" leaves 2 of the 4 home channels.
        assertEquals(2, m.sportsFragment.adapter.getItemCount());
        ((SearchView) search.getActionView()).setQuery("nothing like it", false);
        assertEquals(View.GONE, m.sportsFragment.binding.recyclerView.getVisibility());
        // a reload keeps a filter that matches nothing: no list, the message
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) m.sportsFragment.binding.swipeRefresh;
        // Reloads while the non-matching query is still set, so the filter has to survive the
        // fresh data.
        m.sportsFragment.refresh();
        assertTrue(Sample.await(() -> !swipe.isRefreshing()));
        assertEquals(View.GONE, m.sportsFragment.binding.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, ((TextView) m.sportsFragment.binding.emptyText).getVisibility());
        // Collapsing the search clears the filter, and all 4 channels come back.
        search.collapseActionView();
        assertEquals(4, m.sportsFragment.adapter.getItemCount());

        ((BottomNavigationView) m.findViewById(IdResources.bottom_navigation)).setSelectedItemId(IdResources.navigation_categories);
        // With the grid shown, the same search item now filters categories.
        CategoryFragment grid = m.searchableFragment;
        assertTrue(Sample.await(() -> grid.adapter != null));
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("spo", false);
        // "spo" leaves 1 of the 3 categories.
        assertEquals(1, grid.adapter.getItemCount());
        ((SearchView) search.getActionView()).setQuery("nothing like it", false);
        // The grid keeps a query that matches nothing through its reload, as the home list did.
        grid.refresh();
        assertTrue(Sample.await(() -> !grid.binding.refreshLayout.isRefreshing()));
        assertEquals(View.GONE, grid.binding.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, grid.binding.emptyText.getVisibility());
    }

    /**
     * Checks that a search closed by tapping a category does not leave the home list or the grid
     * filtered.
     */
    @Test
    public void searchClosedByACategoryTapLeavesTheHomeListAndTheGridWhole() throws Exception {
        MainActivity m = Phone.home();
        BottomNavigationView bar = m.findViewById(IdResources.bottom_navigation);
        bar.setSelectedItemId(IdResources.navigation_categories);
        CategoryFragment grid = m.searchableFragment;
        assertTrue(Sample.await(() -> grid.adapter != null));
        // "new" leaves 1 category in the grid.
        m.searchItem.expandActionView();
        ((SearchView) m.searchItem.getActionView()).setQuery("new", false);
        assertEquals(1, grid.adapter.getItemCount());
        // Tapping that one row opens the category, which closes the search.
        Phone.item(grid.binding.recyclerView, 0).performClick();
        assertTrue(Sample.await(() -> m.categoryFragment != null && m.categoryFragment.channels != null));
        // The home list's empty message stays hidden, so closing the search did not leave it
        // filtered to nothing.
        assertEquals(View.GONE, ((TextView) m.sportsFragment.binding.emptyText).getVisibility());
        grid.refresh();  // the grid's refresh reapplies its stored query
        assertTrue(Sample.await(() -> !grid.binding.refreshLayout.isRefreshing()));
        // All 3 categories after the reload, so the query the grid stored was cleared when the
        // search closed.
        assertEquals(3, grid.adapter.getItemCount());

        m.onBackPressed();
        bar.setSelectedItemId(IdResources.navigation_channels);
        // The home list shows all 4 channels again with no filter left over.
        assertEquals(4, m.sportsFragment.adapter.getItemCount());
        assertEquals(View.GONE, ((TextView) m.sportsFragment.binding.emptyText).getVisibility());
    }

    /**
     * Checks that both lists fill again after their views are destroyed and rebuilt.
     */
    @Test
    public void rebuiltViewsShowTheHomeListAndTheGridAgain() throws Exception {
        MainActivity m = Phone.home();
        ((BottomNavigationView) m.findViewById(IdResources.bottom_navigation)).setSelectedItemId(IdResources.navigation_categories);
        CategoryFragment grid = m.searchableFragment;
        assertTrue(Sample.await(() -> grid.adapter != null));
        FragmentManager fragments = m.getSupportFragmentManager();
        // Detaching and reattaching each fragment rebuilds its view; commitNow runs each step at
        // once, so the attach sees the detach already done.
        for (Fragment shown : List.of(m.sportsFragment, grid)) {
            fragments.beginTransaction().detach(shown).commitNow();
            fragments.beginTransaction().attach(shown).commitNow();
        }
        // The rebuilt home view gets its adapter back in the background, so it is awaited before
        // counting.
        assertTrue(Sample.await(() -> ((RecyclerView) m.sportsFragment.binding.recyclerView).getAdapter() != null));
        assertEquals(4, ((RecyclerView) m.sportsFragment.binding.recyclerView).getAdapter().getItemCount());
        assertEquals(3, grid.binding.recyclerView.getAdapter().getItemCount());
    }

    /**
     * Checks that a failed load shows the empty message and a later good load hides it again.
     */
    @Test
    public void homeListLoadedAgainHidesItsError() throws Exception {
        MainActivity m = Phone.home();
        ChannelsFragment home = m.sportsFragment;
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) home.binding.swipeRefresh;
        // The port is kept so the server can come back at the same address the app already uses.
        int port = Sample.server.port();
        // With the server stopped, the next refresh fails.
        Sample.stop();
        toolbar(m).getMenu().performIdentifierAction(IdResources.refresh, 0);
        assertTrue(Sample.await(() -> !swipe.isRefreshing()));
        // The failed load ends with the empty message shown.
        assertEquals(View.VISIBLE, ((TextView) home.binding.emptyText).getVisibility());

        // Serves the "sample" directory again on the old port, so the app's next request reaches
        // it.
        Sample.server = LocalServer.start(new File("sample"), port);
        toolbar(m).getMenu().performIdentifierAction(IdResources.refresh, 0);
        assertTrue(Sample.await(() -> !swipe.isRefreshing()));
        // The successful reload shows the list and hides the earlier error message.
        assertEquals(View.VISIBLE, ((View) home.binding.recyclerView).getVisibility());
        assertEquals(View.GONE, ((TextView) home.binding.emptyText).getVisibility());
    }
}
