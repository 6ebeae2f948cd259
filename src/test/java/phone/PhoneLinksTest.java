/*
 * Checks what happens when a channel in a category is tapped, using the News category's channels.
 * A channel with two links opens LinksDialogFragment, and the row picked there decides the
 * "position" extra of the PlayerActivity intent. A channel with one link starts the player at once
 * with position 0. Each intent carries the channel's title, its whole url string as "links" and an
 * "isEncoded" flag.
 */
package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import app.channels.ui.CategoryChannelsFragment;
import app.dialogs.LinksDialogFragment;
import app.player.handlers.IdResources;
import com.weltetec.info.MainActivity;
import com.weltetec.info.PlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import support.Phone;
import support.Sample;

/** A tapped channel: with several links the links dialog picks the one the player starts with; with one the player starts at once. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLinksTest {
    @After
    public void stop() {
        Sample.stop();
    }

    @Test
    public void linksDialogStartsThePlayerAtThePickedLink() throws Exception {
        MainActivity m = Phone.home();
        // Opens the first category and expects 3 channels in it.
        CategoryChannelsFragment news = Phone.category(m, 0, 3);

        Phone.item(news.binding.recyclerView, 0).performClick();  // News One: HD and SD
        // Lets the dialog's fragment transaction run, so the lookup by tag finds it.
        ShadowLooper.idleMainLooper();
        LinksDialogFragment dialog = (LinksDialogFragment) m.getSupportFragmentManager().findFragmentByTag("LinksDialog");
        ListView links = dialog.getView().findViewById(IdResources.link_listView);
        assertEquals(2, links.getCount());
        // Picking the second link, index 1, should start the player with position 1.
        shadowOf(links).performItemClick(1);
        Intent player = shadowOf(m).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("News One", player.getStringExtra("title"));
        assertEquals(1, player.getIntExtra("position", -1));
        assertTrue(player.getBooleanExtra("isEncoded", false));
        // The player receives the channel's whole url string, not just the picked link, and uses
        // the position to choose within it.
        assertEquals(news.channels.get(0).url, player.getStringExtra("links"));

        // No dialog is looked up here: a single link starts the player directly.
        Phone.item(news.binding.recyclerView, 1).performClick();  // News Two: one link
        player = shadowOf(m).getNextStartedActivity();
        assertEquals("News Two", player.getStringExtra("title"));
        assertEquals(0, player.getIntExtra("position", -1));
    }
}
