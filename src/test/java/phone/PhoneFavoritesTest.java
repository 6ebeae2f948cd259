/*
 * Robolectric tests of the favourites flow on a home MainActivity. confirm long-presses a row,
 * checks the question's title, accepts it and drains the main looper so the change is applied. The
 * first test adds the first sports channel, opens the favourites list from the toolbar menu, waits
 * for its row, removes it there and leaves with back; the second checks that a removal made while
 * a search query is active is not undone when the search closes. Stored favourites are read back
 * through AppUtils.loadFavorites to check they were saved.
 */
package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import app.channels.ui.FavoriteChannelsFragment;
import app.model.Channel;
import app.player.handlers.IdResources;
import app.util.AppUtils;
import com.weltetec.info.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import support.Phone;
import support.Sample;

/** Favourites: a long press on a channel adds it, the toolbar's favourites list shows it, a long press there removes it. */
@RunWith(RobolectricTestRunner.class)
public class PhoneFavoritesTest {
    @After
    public void stop() {
        Sample.stop();
    }

    /** Long-presses the item, checks the question's title and answers yes. */
    static void confirm(View item, String title) {
        item.performLongClick();
        AlertDialog ask = (AlertDialog) Phone.lastDialog();
        // The title is read from the AppCompat alertTitle view, which tells an add question from a
        // remove question.
        assertEquals(title, ((TextView) ask.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the looper lets work posted by the yes click run before the caller's next
        // assertion.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void longPressAddsTheFavouritesListShowsAndRemovesIt() throws Exception {
        MainActivity m = Phone.home();
        confirm(Phone.item(m.sportsFragment.binding.recyclerView, 0), "Add Favorites");
        assertEquals(1, AppUtils.loadFavorites(m).length());

        ((Toolbar) m.findViewById(IdResources.toolbar)).getMenu().performIdentifierAction(IdResources.favorites, 0);
        FavoriteChannelsFragment favorites = m.favoriteFragment;
        // The favourites list is filled by a posted step rather than by the menu call itself, so
        // the test polls until the adapter exists with one row.
        assertTrue(Sample.await(() -> favorites.adapter != null && favorites.adapter.getItemCount() == 1));
        assertEquals("Arena Sports 1", ((Channel) favorites.adapter.channels.get(0)).name);
        assertEquals(View.VISIBLE, m.findViewById(IdResources.fav_fragment_container).getVisibility());

        confirm(Phone.item(favorites.binding.recyclerView, 0), "Remove Favorites");
        // The row disappears at once because the favourites adapter is created with
        // isFavoritesView set, and the stored list empties with it.
        assertEquals(0, favorites.adapter.getItemCount());
        assertEquals(0, AppUtils.loadFavorites(m).length());

        // Back first hides the favourites container instead of leaving the activity.
        m.onBackPressed();
        assertFalse(m.favoritesVisible);
        assertEquals(View.GONE, m.findViewById(IdResources.fav_fragment_container).getVisibility());
    }

    @Test
    public void aFavouriteRemovedWhileSearchingStaysRemoved() throws Exception {
        MainActivity m = Phone.home();
        confirm(Phone.item(m.sportsFragment.binding.recyclerView, 0), "Add Favorites");
        confirm(Phone.item(m.sportsFragment.binding.recyclerView, 1), "Add Favorites");
        ((Toolbar) m.findViewById(IdResources.toolbar)).getMenu().performIdentifierAction(IdResources.favorites, 0);
        FavoriteChannelsFragment favorites = m.favoriteFragment;
        assertTrue(Sample.await(() -> favorites.adapter != null && favorites.adapter.getItemCount() == 2));

        m.searchItem.expandActionView();
        ((SearchView) m.searchItem.getActionView()).setQuery("2", false);
        confirm(Phone.item(favorites.binding.recyclerView, 0), "Remove Favorites");
        // Collapsing the search clears the filter; the full list must come back without the
        // removed channel, leaving only the first one.
        m.searchItem.collapseActionView();
        assertEquals(1, favorites.adapter.getItemCount());
        assertEquals("Arena Sports 1", ((Channel) favorites.adapter.channels.get(0)).name);
    }
}
