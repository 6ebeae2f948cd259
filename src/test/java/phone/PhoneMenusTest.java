/*
 * Checks MainActivity's side drawer, its back-key handling and its notice dialog under
 * Robolectric. Drawer items are fired through the NavigationView menu, and each result is read
 * from the next activity the shadow recorded, the latest dialog, or whether the activity is
 * finishing. The back-key test depends on simulated time: it advances the main looper past the
 * exit window so the next back press only arms the window again. The sample server is stopped
 * after each test.
 */
package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.Menu;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.core.view.GravityCompat;

import app.dialogs.TelegramDialog;
import app.player.handlers.IdResources;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.weltetec.info.MainActivity;
import com.weltetec.info.PlaylistActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import support.Phone;
import support.Sample;

/** MainActivity's drawer, back key and notice dialog, behind its checks. */
@RunWith(RobolectricTestRunner.class)
public class PhoneMenusTest {
    @After
    public void stop() {
        Sample.stop();
    }

    @Test
    public void drawerItemsOpenTheirScreensAndTheDrawerCloses() throws Exception {
        MainActivity m = Phone.home();
        DrawerLayout drawer = m.findViewById(IdResources.drawerLayout);
        Menu menu = ((NavigationView) m.findViewById(IdResources.navigationView)).getMenu();
        // The sample settings switch this item off, and the custom item takes its title from the
        // settings.
        assertFalse(menu.findItem(IdResources.whatsapp).isVisible());  // settings: whatsapp "no"
        assertEquals("Schedule", menu.findItem(IdResources.custom).getTitle().toString());

        drawer.openDrawer(GravityCompat.START);
        // Opening the playlists screen should also close the drawer.
        menu.performIdentifierAction(IdResources.playlists, 0);
        assertEquals(PlaylistActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        // Advances the clock one second so the drawer's closing finishes before it is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // The custom item opens an address under the sample server with ACTION_VIEW.
        menu.performIdentifierAction(IdResources.custom, 0);
        Intent custom = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, custom.getAction());
        assertEquals(Sample.server.baseUrl() + "schedule.txt", custom.getDataString());

        menu.performIdentifierAction(IdResources.share, 0);
        // Share goes through a chooser, so the ACTION_SEND intent is read from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(m).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());

        menu.performIdentifierAction(IdResources.copyright, 0);
        assertTrue(Phone.lastDialog().isShowing());

        menu.performIdentifierAction(IdResources.exit, 0);
        // Exit finishes the activity.
        assertTrue(m.isFinishing());
    }

    @Test
    public void backLeavesTheHomeListThenTwoBacksInTimeExit() throws Exception {
        MainActivity m = Phone.home();
        // The first back press does not leave the app; it moves from the home list to categories.
        m.onBackPressed();  // home list -> categories
        assertEquals(IdResources.navigation_categories,
                ((BottomNavigationView) m.findViewById(IdResources.bottom_navigation)).getSelectedItemId());
        assertFalse(m.sportsVisible);

        // The next back press only warns with a toast and opens a short window for a second press.
        m.onBackPressed();
        assertEquals("Tap again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(m.isFinishing());
        // Advances the clock past that window, so the next press counts as a first press again.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);  // the window closes after 2 s
        m.onBackPressed();
        assertFalse(m.isFinishing());
        // A second press within the window finishes the activity.
        m.onBackPressed();
        assertTrue(m.isFinishing());
    }

    @Test
    public void noticeDialogJoinsTheLinkOrCloses() throws Exception {
        MainActivity m = Phone.home();
        // The field is set by hand so showNoticeDialog shows the dialog without depending on the
        // server's settings.
        m.appDetail.showNotice = "yes";  // as settings.json would say
        m.showNoticeDialog();
        Dialog notice = Phone.lastDialog();
        assertTrue(notice instanceof TelegramDialog && notice.isShowing());
        // "Later" only dismisses the dialog: no activity is started.
        notice.findViewById(IdResources.later_btn).performClick();
        assertFalse(notice.isShowing());
        assertNull(shadowOf(m).getNextStartedActivity());

        m.showNoticeDialog();
        notice = Phone.lastDialog();
        // "Join" dismisses the dialog and opens noticeMessage as a view address.
        notice.findViewById(IdResources.join_tg_btn).performClick();
        assertFalse(notice.isShowing());
        Intent join = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals(m.appDetail.noticeMessage, join.getDataString());
    }
}
