/*
 * Drives the phone screens under Robolectric against the sample server from Sample.start, and
 * Sample.stop runs after every test. The first test builds MainActivity from the splash's intent
 * and checks that its integrity checks refuse it before permissions, fragments or the ad screen
 * are set up. The second plays channels through PhonePlayerTest.play and reads the DRM settings of
 * the current media item. The last two drive the playlist import and add dialogs and the network
 * stream dialog, and check toasts, field errors and what PhonePlaylistTest.stored holds.
 */
package phone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;

import app.dialogs.NetworkStreamDialog;
import app.dialogs.PlaylistDialogFragment;
import app.model.Channel;
import app.player.handlers.IdResources;
import com.weltetec.info.MainActivity;
import com.weltetec.info.PlayerActivity;
import com.weltetec.info.PlaylistActivity;
import security.SecurityChecker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Set;

import support.Phone;
import support.Sample;

/** Phone-side rules: the integrity checks, DRM and playlist favourites in the player, import and form checks. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRulesTest {
    /**
     * Runs after every test, so a server started by one test does not carry into the next.
     */
    @After
    public void stop() {
        Sample.stop();
    }

    @Test
    public void integrityChecksRefuseThisBuildAndNothingAfterThemRuns() throws Exception {
        Sample.start();
        // Phone.refused fails the test unless create() throws SecurityException, so m is an
        // activity whose creation stopped part way; the asserts below show nothing set up after
        // the checks ran.
        ActivityController<MainActivity> main = Phone.refused(Phone.splash());
        MainActivity m = main.get();
        assertFalse(m.permissionsChecked);
        assertNull(m.sportsFragment);
        assertNull(m.adFragment);
        assertTrue(m.getSupportFragmentManager().getFragments().isEmpty());
        // Every resume checks again, and a refusing check closes the screen.
        main.start().resume();
        // primaryValid is still false after the resume, so the refusal is not cleared by
        // restarting the screen.
        assertFalse(SecurityChecker.primaryValid);
        assertTrue(m.isFinishing());
    }

    /**
     * Reads the DRM part of the item the player holds now; it assumes an item is loaded and has a
     * local configuration.
     */
    static MediaItem.DrmConfiguration drm(PlayerActivity p) {
        return p.player.getCurrentMediaItem().localConfiguration.drmConfiguration;
    }

    @Test
    public void playerTakesDrmFromTheLinkAndReloadsAPlaylistFavouritesChannel() throws Exception {
        Channel widevine = new Channel();
        // The link JSON gives the scheme as "widevine" and the licence address in "api"; the
        // player must turn these into the Widevine UUID and the license URI.
        widevine.url = "{\"links\":[{\"name\":\"A\",\"link\":\"https://media.example/w.mp4\",\"scheme\":\"widevine\","
                + "\"api\":\"https://licence.example/wv\"}]}";
        widevine.type = "m3u";
        PlayerActivity p = PhonePlayerTest.play(widevine, 0);
        assertEquals(C.WIDEVINE_UUID, drm(p).scheme);
        assertEquals("https://licence.example/wv", drm(p).licenseUri.toString());

        // A favourite saved from a playlist screen is "playlistUrl*channelName".
        Channel favourite = new Channel();
        // Sample.start returns the server's base address, so this joins playlist URL and channel
        // name with '*'; the player has to fetch sports.m3u and pick the entry named Court Live.
        favourite.url = Sample.start() + "sports.m3u*Court Live";
        favourite.type = "m3u";
        PlayerActivity q = PhonePlayerTest.play(favourite, 0);
        // The playlist arrives over HTTP off the main thread, so the stream URL is polled instead
        // of read at once.
        assertTrue(Sample.await(() -> "https://media.example/court.mpd".equals(q.streamUrl)));
        assertEquals(1, q.links.size());
        assertEquals(1, q.drmType);
    }

    @Test
    public void importTakesOnlyM3uFilesAndNeverOverwritesOrLeavesItsFolder() throws Exception {
        PlaylistActivity a = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        PlaylistDialogFragment dialog = PhonePlaylistTest.openAddDialog(a);
        dialog.binding.pickPlaylistCard.performClick();
        // Cancelling the picker returns RESULT_CANCELED with no data, which must give the "No file
        // selected" toast.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("No file selected", ShadowToast.getTextOfLatestToast());

        // A .txt file holding plain text is offered as the picked file, so the type check has
        // something to reject.
        File text = new File(a.getCacheDir(), "notes.txt");
        Files.writeString(text.toPath(), "hello");
        PhonePlaylistTest.openAddDialog(a).binding.pickPlaylistCard.performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(text)));
        assertEquals("Selected file is not an M3U8 or M3U file", ShadowToast.getTextOfLatestToast());
        assertTrue(PhonePlaylistTest.stored(a).isEmpty());

        dialog = PhonePlaylistTest.openAddDialog(a);
        // Saving the same name twice keeps both files: the second gets a "1_" prefix instead of
        // overwriting, and each stored entry is "name*absolute path".
        dialog.saveToFile("list.m3u", "#EXTM3U\n");
        dialog.saveToFile("list.m3u", "#EXTM3U\n");
        File files = a.getExternalFilesDir(null);
        assertEquals(Set.of("list.m3u*" + new File(files, "list.m3u"), "list.m3u*" + new File(files, "1_list.m3u")),
                PhonePlaylistTest.stored(a));
        // A final copy for the lambda, since dialog was reassigned and lambdas take only
        // effectively final locals.
        PlaylistDialogFragment d = dialog;
        // A name with a parent-directory step must raise IOException instead of writing outside
        // getExternalFilesDir.
        assertThrows(IOException.class, () -> d.saveToFile("../escape.m3u", "#EXTM3U\n"));
    }

    @Test
    public void formsWithAnEmptyRequiredFieldStayOpenAndSaveNothing() {
        PlaylistActivity a = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        AlertDialog stream = NetworkStreamDialog.show(a);
        stream.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Url is empty!", ShadowToast.getTextOfLatestToast());
        assertTrue(stream.isShowing());
        // No started activity means the empty address never reached the player.
        assertNull(shadowOf(a).getNextStartedActivity());

        PhonePlaylistTest.openAddDialog(a).binding.addPlaylistCard.performClick();
        // Draining the main looper lets the add card create and show its dialog before it is
        // looked up.
        shadowOf(getMainLooper()).idle();
        AlertDialog add = (AlertDialog) Phone.lastDialog();
        ((EditText) add.findViewById(IdResources.playlist_url)).setText("http://lists.example/a.m3u");
        add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only the URL was typed, so the name field carries the error, the dialog stays open and
        // nothing is stored.
        assertEquals("Enter playlist name.", ((EditText) add.findViewById(IdResources.playlist_name)).getError().toString());
        assertTrue(add.isShowing());
        assertTrue(PhonePlaylistTest.stored(a).isEmpty());
    }
}
