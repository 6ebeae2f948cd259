/*
 * Drives the TV home screen under Robolectric the way a remote does: each test runs the splash
 * against the local sample server, builds TvActivity from the intent it starts, and then steers it
 * with D-pad and Back presses, asserting on the activity's focus fields, visible fragment and
 * adapters. Before each test the server is started, which also repoints the api_host setting, and
 * saved favourites are reset to an empty JSON list; after each test the server is stopped. Two
 * tests add their own servers for M3U lists: a LocalServer on a temporary folder, and an
 * in-process HttpServer that records the headers of stream requests. openM3uCategory edits the
 * splash intent's AppDetail so that its only category is one M3U list, which lets a test fill the
 * grid with a chosen number of channels.
 */
package tv;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_LEFT;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static android.view.KeyEvent.KEYCODE_DPAD_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.sun.net.httpserver.HttpServer;
import com.weltetec.info.tv.TvActivity;
import com.weltetec.info.tv.TvPlayerActivity;
import com.weltetec.info.tv.TvPlaylistActivity;

import app.channels.CategoriesFragment;
import app.channels.ChannelFragment;
import app.channels.FavoriteChannelsFragment;
import app.channels.SportsChannelsFragment;
import app.model.AppDetail;
import app.model.Channel;
import app.player.handlers.IdResources;
import app.tv.list.ChannelAdapter;
import app.util.AppUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import server.LocalServer;
import support.Sample;
import support.Tv;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every test runs on a landscape screen of 960 by 540 dp, so the layouts whose focus and positions
 * are asserted below are measured at that size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class TvHomeTest {
    /**
     * Gives gridKeysStepSixColumnsAndWrapAround a fresh directory for its generated M3U file,
     * which JUnit deletes after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void start() throws Exception {
        // Sample.start closes any earlier server, binds a new one on a free port and writes its
        // base URL into api_host, so the splash loads from it.
        Sample.start();
        // With an empty list as the starting point, the favourites tests can assert exact
        // contents: the channel they add is the only entry.
        AppUtils.saveFavorites(Sample.context(), "[]");
    }

    @After
    public void stop() {
        // api_host keeps pointing at the closed port until the next test's start overwrites it.
        Sample.stop();
    }

    @Test
    public void topRowFocusWrapsAroundAndDrawerOpensPlaylists() {
        // Tv.splash waits until the splash starts TvActivity; Tv.home builds it from that intent
        // and waits until the home fragment has an adapter.
        TvActivity tv = Tv.home(Tv.splash());
        assertSame(tv.topBinding.menuButton, tv.focusedView);
        // Left from the menu button wraps round to the search button at the far end of the top
        // row, and Right comes back.
        Tv.press(tv, KEYCODE_DPAD_LEFT);
        assertSame(tv.topBinding.searchButton, tv.focusedView);
        Tv.press(tv, KEYCODE_DPAD_RIGHT);
        assertSame(tv.topBinding.menuButton, tv.focusedView);
        // Down goes to the list, which takes it: the window's own key handling never sees it
        View list = ((SportsChannelsFragment) tv.visibleFragment).binding.recyclerView;
        // A one-element array lets the lambda count the key presses that reach the list's
        // listener.
        int[] passedOn = {0};
        list.setFocusableInTouchMode(true);
        list.requestFocus();
        // The listener returns true for every key down, so it consumes them and each one it sees
        // raises the count.
        list.setOnKeyListener((v, key, e) -> e.getAction() == KeyEvent.ACTION_DOWN && ++passedOn[0] > 0);
        Tv.press(tv, KEYCODE_DPAD_DOWN);
        assertFalse(tv.buttonFocused);
        // A count of zero shows the Down press that left the top row was not delivered to the
        // focused list's listener.
        assertEquals(0, passedOn[0]);
        Tv.press(tv, KEYCODE_DPAD_UP);
        assertTrue(tv.buttonFocused);

        // Enter on the focused menu button opens the drawer.
        Tv.press(tv, KEYCODE_DPAD_CENTER);
        // the drawer slides in as frames are drawn
        View window = tv.getWindow().getDecorView();
        // The bitmap matches the decor view's size; each poll draws the whole window into it so
        // the drawer's animation runs while Tv.await also moves the looper clock on by 20 ms.
        Canvas frame = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        assertTrue(Tv.await(() -> {
            window.draw(frame);
            return tv.drawerOpen;
        }));
        ((NavigationView) tv.layoutBinding.navigationView).getMenu().performIdentifierAction(IdResources.playlists, 0);
        // Tv.started takes the next started intent, which must target the playlist screen.
        assertEquals(TvPlaylistActivity.class.getName(), Tv.started().getComponent().getClassName());
        // The drawer must then close, again observed by drawing frames.
        assertTrue(Tv.await(() -> {
            window.draw(frame);
            return !tv.drawerOpen;
        }));
    }

    @Test
    public void homeListLoadsAndTopSearchFiltersIt() {
        TvActivity tv = Tv.home(Tv.splash());
        SportsChannelsFragment home = (SportsChannelsFragment) tv.visibleFragment;
        // The home list holds the sample server's three channels in this order.
        assertEquals(List.of("News One", "News Two", "World Report"), Tv.names(home.adapter.channels));
        // assertSame proves the fragment's list and the app's channelList are one object.
        assertSame(home.channels, tv.app.channelList);

        // Left wraps to the search button; Enter opens the search field.
        Tv.press(tv, KEYCODE_DPAD_LEFT);
        Tv.press(tv, KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, tv.topBinding.searchView.getVisibility());
        tv.topBinding.searchView.setText("two");
        // The query "two" matches "News Two", so the filter ignores case.
        assertEquals(List.of("News Two"), Tv.names(home.adapter.channels));
        tv.topBinding.searchView.setText("nothing like it");
        // A query that matches nothing shows the fragment's empty text instead of rows.
        assertEquals(View.VISIBLE, home.binding.emptyText.getVisibility());

        // The first Back only closes the search and restores all three channels; the second, with
        // no search open, finishes the activity.
        Tv.press(tv, KEYCODE_BACK);
        assertEquals(View.GONE, tv.topBinding.searchView.getVisibility());
        assertEquals(3, home.adapter.getItemCount());
        Tv.press(tv, KEYCODE_BACK);
        assertTrue(tv.isFinishing());
    }

    @Test
    public void categoriesOpenTheGridWithGroupTabs() {
        TvActivity tv = Tv.home(Tv.splash());
        // Two Right presses from the menu button reach the categories button.
        Tv.press(tv, KEYCODE_DPAD_RIGHT);
        Tv.press(tv, KEYCODE_DPAD_RIGHT);
        Tv.press(tv, KEYCODE_DPAD_CENTER);
        assertTrue(tv.inCategories);
        CategoriesFragment categories = tv.categoriesFragment;
        // Waits until row 2 of the categories list has a view holder, so the D-pad moves below
        // land on laid-out rows.
        assertTrue(Tv.await(() -> categories.recyclerView != null && categories.recyclerView.findViewHolderForAdapterPosition(2) != null));

        // Down enters the categories list, Right moves to the second category and Enter opens it
        // in a ChannelFragment.
        Tv.press(tv, KEYCODE_DPAD_DOWN);
        Tv.press(tv, KEYCODE_DPAD_RIGHT);
        Tv.press(tv, KEYCODE_DPAD_CENTER);
        ChannelFragment grid = (ChannelFragment) tv.visibleFragment;
        // The tabs are built once the list has loaded: four here, "All" and one per group.
        assertTrue(Tv.await(() -> grid.adapter != null && grid.binding.tabLayout.getTabCount() == 4));
        // Another 100 ms of looper time lets delayed posts run before the top row's visibility is
        // checked.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, tv.topBinding.buttonRow.getVisibility());
        assertEquals("Sports", grid.binding.title.getText().toString());
        TabLayout tabs = grid.binding.tabLayout;
        List<String> tabNames = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) tabNames.add(tabs.getTabAt(i).getText().toString());
        assertEquals(List.of("All", "Football", "Basketball", "Athletics"), tabNames);
        assertEquals(0, tabs.getSelectedTabPosition());
        // Selecting the Football tab narrows the adapter to that group's two channels.
        tabs.getTabAt(1).select();
        assertEquals(List.of("Arena Sports 1", "Arena Sports 2"), Tv.names(grid.adapter.channels));

        // "court" finds Court Live although the Football tab is selected, so the grid's search is
        // not limited to the selected tab.
        grid.binding.searchBtn.performClick();
        grid.binding.searchView.setText("court");
        assertEquals(List.of("Court Live"), Tv.names(grid.adapter.channels));
        // The first Back closes the grid's search; the second leaves the grid for the categories
        // with no sub-page open.
        Tv.press(tv, KEYCODE_BACK);
        assertEquals(View.GONE, grid.binding.searchView.getVisibility());
        Tv.press(tv, KEYCODE_BACK);
        assertTrue(tv.inCategories);
        assertFalse(tv.subPageOpen);

        // the first category (relative address, JSON list) opens in the same grid
        Tv.press(tv, KEYCODE_DPAD_LEFT);
        // Left moves to the first category and Enter opens it.
        Tv.press(tv, KEYCODE_DPAD_CENTER);
        assertTrue(Tv.await(() -> grid.channels != null));
        // assertSame shows the same ChannelFragment instance is reused for the second category.
        assertSame(grid, tv.visibleFragment);
        assertEquals(List.of("News One", "News Two", "World Report"), Tv.names(grid.adapter.channels));
        // This category's list has no groups, so its tab bar stays hidden.
        assertEquals(View.GONE, grid.binding.tabLayout.getVisibility());
    }

    /** TvActivity whose only category is the M3U list at url, opened into its grid with the row at last laid out. */
    private static TvActivity openM3uCategory(Intent intent, String url, int last) {
        ((AppDetail) intent.getParcelableExtra("appDetail")).channels = "[{\"name\":\"Grid\",\"url\":\"" + url + "\",\"type\":\"m3u\"}]";
        // The intent's AppDetail now lists one category of type m3u, so the categories page has a
        // single row.
        TvActivity tv = Tv.home(intent);
        Tv.press(tv, KEYCODE_DPAD_RIGHT);
        Tv.press(tv, KEYCODE_DPAD_RIGHT);
        Tv.press(tv, KEYCODE_DPAD_CENTER);
        // Position 0 is the only row; waiting for its view holder makes the Down below land on it.
        assertTrue(Tv.await(() -> tv.categoriesFragment.recyclerView.findViewHolderForAdapterPosition(0) != null));
        Tv.press(tv, KEYCODE_DPAD_DOWN);
        Tv.press(tv, KEYCODE_DPAD_CENTER);
        ChannelFragment grid = (ChannelFragment) tv.visibleFragment;
        // Waits until position last has a view holder, so key moves can reach the end of the list;
        // with fourteen channels last is 13.
        assertTrue(Tv.await(() -> grid.adapter != null && grid.binding.recyclerView.findViewHolderForAdapterPosition(last) != null));
        return tv;
    }

    @Test
    public void gridKeysStepSixColumnsAndWrapAround() throws Exception {
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        // Fourteen entries, Ch 0 to Ch 13; with six columns the rows are 0–5, 6–11 and 12–13.
        for (int i = 0; i < 14; i++) m3u.append("#EXTINF:-1,Ch ").append(i).append("\nhttps://media.example/").append(i).append(".m3u8\n");
        Files.writeString(tmp.getRoot().toPath().resolve("grid.m3u"), m3u);
        // A second LocalServer serves the temporary folder; try-with-resources closes it even when
        // an assertion fails.
        try (LocalServer lists = LocalServer.start(tmp.getRoot(), 0)) {
            TvActivity tv = openM3uCategory(Tv.splash(), lists.baseUrl() + "grid.m3u", 13);
            ChannelFragment grid = (ChannelFragment) tv.visibleFragment;

            // Traced from position 0: Left wraps to the last item 13, Right from 13 wraps to 0,
            // Right gives 1, Down adds six for 7, Down again 13, Up 7, Up 1.
            int[][] steps = {{KEYCODE_DPAD_LEFT, 13}, {KEYCODE_DPAD_RIGHT, 0}, {KEYCODE_DPAD_RIGHT, 1}, {KEYCODE_DPAD_DOWN, 7},
                    {KEYCODE_DPAD_DOWN, 13}, {KEYCODE_DPAD_UP, 7}, {KEYCODE_DPAD_UP, 1}};
            for (int[] step : steps) {
                Tv.press(tv, step[0]);
                // Waits because the selection can change only after posted scrolling; the message
                // names the key code that failed.
                assertTrue("after key " + step[0], Tv.await(() -> grid.adapter.selectedPosition == step[1]));
            }
            // Up from the first row goes to the toolbar, where Left/Right swap back and search
            Tv.press(tv, KEYCODE_DPAD_UP);
            assertEquals(0, grid.focusArea);
            // Right moves from the back button to the search button.
            Tv.press(tv, KEYCODE_DPAD_RIGHT);
            assertSame(grid.binding.searchBtn, grid.focusedButton);
            // Down returns to the grid, area 1, at the position it left.
            Tv.press(tv, KEYCODE_DPAD_DOWN);
            assertEquals(1, grid.focusArea);
            assertEquals(1, grid.adapter.selectedPosition);
        }
    }

    @Test
    public void favouriteToggleGoesThroughTheDialog() {
        TvActivity tv = Tv.home(Tv.splash());
        SportsChannelsFragment home = (SportsChannelsFragment) tv.visibleFragment;
        ChannelAdapter adapter = home.adapter;
        // Captured before any change, to look the channel up in favourites later.
        Channel first = (Channel) adapter.channels.get(0);
        // Down moves focus from the top row to the first channel.
        Tv.press(tv, KEYCODE_DPAD_DOWN);

        // held Enter asks once; its release does not open the channel; "No" leaves it out
        assertEquals(1, Tv.hold(tv));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Add Favorites", ((TextView) ask.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // No activity was started, so releasing Enter did not open the channel.
        assertNull(org.robolectric.Shadows.shadowOf(Sample.context()).getNextStartedActivity());
        // Right moves to the negative button and Enter presses it.
        Tv.press(ask, KEYCODE_DPAD_RIGHT);
        Tv.press(ask, KEYCODE_DPAD_CENTER);
        assertFalse(ask.isShowing());
        // The adapter's flag is cleared when the dialog closes, which lets the next hold ask
        // again.
        assertFalse(adapter.favoriteDialogOpen);
        assertFalse(AppUtils.containsFavorite(tv, first.name, first.url, first.type));

        Tv.hold(tv);
        // Enter on the dialog's default focus, the positive button, adds the channel.
        Tv.press((AlertDialog) ShadowDialog.getLatestDialog(), KEYCODE_DPAD_CENTER);
        assertTrue(AppUtils.containsFavorite(tv, first.name, first.url, first.type));

        // the favourites page lists it; the dialog there removes it
        Tv.press(tv, KEYCODE_DPAD_UP);
        for (int i = 0; i < 3; i++) Tv.press(tv, KEYCODE_DPAD_RIGHT);
        Tv.press(tv, KEYCODE_DPAD_CENTER);
        FavoriteChannelsFragment favourites = tv.favoritesFragment;
        assertTrue(Tv.await(() -> favourites.adapter != null));
        // Only News One is listed because favourites started empty.
        assertEquals(List.of("News One"), Tv.names(favourites.adapter.channels));
        Tv.press(tv, KEYCODE_DPAD_DOWN);
        // Holding Enter on a favourite asks to remove it, and Enter confirms.
        assertEquals(1, Tv.hold(tv));
        AlertDialog remove = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Remove Favorites", ((TextView) remove.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        Tv.press(remove, KEYCODE_DPAD_CENTER);
        assertFalse(AppUtils.containsFavorite(tv, first.name, first.url, first.type));
        // The adapter empties at once, without reloading the page.
        assertEquals(0, favourites.adapter.getItemCount());

        // a search there does not bring it back
        Tv.press(tv, KEYCODE_DPAD_UP);
        Tv.press(tv, KEYCODE_DPAD_RIGHT);
        Tv.press(tv, KEYCODE_DPAD_CENTER);
        tv.topBinding.searchView.setText("news");
        assertEquals(0, favourites.adapter.getItemCount());
    }

    @Test
    public void favouriteFromAnM3uCategoryPlaysItsOwnLinkWithItsHeaders() throws Exception {
        // Concurrent because the server's threads write it while the test thread reads it.
        Map<String, String> seen = new ConcurrentHashMap<>();
        // Binds on loopback at a free port; the base URL is built from the address actually bound.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String base = "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
        // Two entries; only Second carries an EXTVLCOPT user-agent option.
        byte[] m3u = ("#EXTM3U\n#EXTINF:-1,First\n" + base + "first.ts\n#EXTINF:-1,Second\n"
                + "#EXTVLCOPT:http-user-agent=FavAgent/1\n" + base + "second.ts\n").getBytes();
        server.createContext("/", ex -> {
            // The list path answers 200 with the playlist; every other path has its headers,
            // lowercased, and its path recorded, then gets 404 with no body.
            boolean list = ex.getRequestURI().getPath().equals("/list.m3u");
            if (!list) ex.getRequestHeaders().forEach((k, v) -> seen.put(k.toLowerCase(), v.get(0)));
            if (!list) seen.put("path", ex.getRequestURI().getPath());
            ex.sendResponseHeaders(list ? 200 : 404, list ? m3u.length : -1);
            if (list) ex.getResponseBody().write(m3u);
            ex.close();
        });
        server.start();
        try {
            Intent intent = Tv.splash();
            // last is 1, so both rows are laid out before the keys below.
            TvActivity tv = openM3uCategory(intent, base + "list.m3u", 1);
            // Right moves from First to Second; the hold and Enter add it to favourites.
            Tv.press(tv, KEYCODE_DPAD_RIGHT);
            assertEquals(1, Tv.hold(tv));
            Tv.press((AlertDialog) ShadowDialog.getLatestDialog(), KEYCODE_DPAD_CENTER);

            // A second TvActivity from the same intent, whose AppDetail still holds the M3U
            // category.
            TvActivity again = Tv.home(intent);
            for (int i = 0; i < 3; i++) Tv.press(again, KEYCODE_DPAD_RIGHT);
            Tv.press(again, KEYCODE_DPAD_CENTER);
            FavoriteChannelsFragment favourites = again.favoritesFragment;
            assertTrue(Tv.await(() -> favourites.adapter != null));
            // The favourite listed is Second alone.
            assertEquals(List.of("Second"), Tv.names(favourites.adapter.channels));
            Tv.press(again, KEYCODE_DPAD_DOWN);
            // Enter on the favourite starts the player, built here from that started intent.
            Tv.press(again, KEYCODE_DPAD_CENTER);
            Robolectric.buildActivity(TvPlayerActivity.class, Tv.started()).setup();
            // Waits until the player's request for the stream reaches the server.
            assertTrue(Tv.await(() -> seen.containsKey("path")));
            assertEquals("/second.ts", seen.get("path"));
            // The user agent from the list's EXTVLCOPT line is sent, so the favourite kept its
            // link's header.
            assertEquals("FavAgent/1", seen.get("user-agent"));
        } finally {
            // Stops the server with no delay, also when an assertion failed.
            server.stop(0);
        }
    }
}
