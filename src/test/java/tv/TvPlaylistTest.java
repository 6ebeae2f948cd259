/*
 * Tests the playlist screen: adding, opening, renaming and deleting a saved playlist, importing a
 * picked file, and closing an open playlist. Playlists are kept in preferences under the key list
 * as a set of name*url strings, which stored reads. fill completes the latest dialog and presses
 * its positive button, and open presses Enter and waits until the channel list loads or shows its
 * not-available text. Each test starts the sample server itself, and it is stopped after each.
 */
package tv;

import static android.view.KeyEvent.KEYCODE_BACK;
import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.weltetec.info.tv.TvPlaylistActivity;

import app.channels.ChannelFragment;
import app.model.PlaylistItem;
import app.player.handlers.IdResources;
import app.tv.handlers.PlaylistFileHandler;
import app.util.AppUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import support.Sample;
import support.Tv;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class TvPlaylistTest {
    /**
     * Holds the file that importedFileIsSavedAndOpens picks.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void stop() {
        Sample.stop();
    }

    private static Set<String> stored() {
        // No saved playlists reads as an empty set.
        return AppUtils.getPreferences(Sample.context()).getStringSet("list", Set.of());
    }

    private static void fill(String name, String url) {
        // Works on the latest shown dialog, the add or edit dialog just opened.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(IdResources.playlist_name)).setText(name);
        ((EditText) dialog.findViewById(IdResources.playlist_url)).setText(url);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Enter on the focused row opens it; the channel list that shows. */
    private static ChannelFragment open(TvPlaylistActivity screen) {
        Tv.press(screen, KEYCODE_DPAD_CENTER);
        assertEquals(View.VISIBLE, screen.binding.fragmentContainer.getVisibility());
        ChannelFragment list = screen.channelFragment;
        // The binding null check keeps the wait from failing before the view exists; either loaded
        // channels or a visible not-available text ends it.
        assertTrue(Tv.await(() -> list.channels != null || list.binding != null && list.binding.notAvailable.getVisibility() == View.VISIBLE));
        return list;
    }

    @Test
    public void addOpenEditDelete() {
        // The sample server's playlist.m3u.
        String url = Sample.start() + "playlist.m3u";
        TvPlaylistActivity screen = Robolectric.buildActivity(TvPlaylistActivity.class).setup().get();
        // With no playlists the empty view shows, and clicking it opens the add dialog.
        assertEquals(View.VISIBLE, screen.binding.emptyView.getVisibility());
        screen.binding.emptyView.performClick();
        fill("Movies", url);
        // Saved as one name*url string.
        assertEquals(Set.of("Movies*" + url), stored());
        assertEquals(1, screen.adapter.getItemCount());

        // Down moves focus onto the only row.
        Tv.press(screen, KEYCODE_DPAD_DOWN);
        ChannelFragment list = open(screen);
        // Two channels on three tabs.
        assertEquals(List.of("Classic Movies", "Family Time"), Tv.names(list.channels));
        assertEquals(3, list.binding.tabLayout.getTabCount());
        // Back closes the open list and keeps the playlist screen.
        Tv.press(screen, KEYCODE_BACK);
        assertEquals(View.GONE, screen.binding.fragmentContainer.getVisibility());

        // Right moves to the row's edit button; the dialog's new name replaces the entry instead
        // of adding one.
        Tv.press(screen, KEYCODE_DPAD_RIGHT);
        Tv.press(screen, KEYCODE_DPAD_CENTER);
        fill("Films", url);
        assertEquals(Set.of("Films*" + url), stored());
        assertEquals("Films", ((PlaylistItem) screen.adapter.playlists.get(0)).name);

        // A second Right reaches button 2, delete, and Enter removes the playlist with no dialog
        // to confirm.
        Tv.press(screen, KEYCODE_DPAD_RIGHT);
        assertEquals(2, screen.adapter.focusedButton);
        Tv.press(screen, KEYCODE_DPAD_CENTER);
        assertEquals(Set.of(), stored());
        assertEquals(0, screen.adapter.getItemCount());
        assertEquals(View.VISIBLE, screen.binding.emptyView.getVisibility());
    }

    @Test
    public void importedFileIsSavedAndOpens() throws Exception {
        Sample.start();
        File picked = tmp.newFile("family.m3u");
        String text = Files.readString(Path.of("sample/playlist.m3u"));
        // Copies the sample playlist into the temporary file.
        Files.writeString(picked.toPath(), text);
        TvPlaylistActivity screen = Robolectric.buildActivity(TvPlaylistActivity.class).setup().get();
        // The menu item starts a GET_CONTENT picker for a result, answered with the file's URI.
        new PlaylistFileHandler(screen).onMenuItemClick(new RoboMenuItem(IdResources.pick_playlist_file));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ArrayList<PlaylistItem> saved = AppUtils.readPlaylistItems(screen);
        assertEquals(1, saved.size());
        // The saved entry is named after the picked file.
        assertEquals("family.m3u", saved.get(0).name);
        // Its url is a local path whose contents equal the picked text.
        assertEquals(text, Files.readString(Path.of(saved.get(0).url)));
        Tv.press(screen, KEYCODE_DPAD_DOWN);
        assertEquals(List.of("Classic Movies", "Family Time"), Tv.names(open(screen).channels));
    }

    @Test
    public void backArrowOfAnOpenPlaylistShowsThePlaylistsAgain() {
        // addEntry saves the playlist directly, with no dialog.
        AppUtils.addEntry(Sample.context(), "Movies", Sample.start() + "playlist.m3u");
        TvPlaylistActivity screen = Robolectric.buildActivity(TvPlaylistActivity.class).setup().get();
        Tv.press(screen, KEYCODE_DPAD_DOWN);
        // The back arrow hides the channel list without finishing the screen.
        open(screen).binding.btnBack.performClick();
        assertEquals(View.GONE, screen.binding.fragmentContainer.getVisibility());
        assertFalse(screen.isFinishing());
    }
}
