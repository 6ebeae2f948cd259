/*
 * Checks the phone playlist screen from first start to empty again. Entries are added by address
 * and by a picked file, then opened, renamed and deleted. After each step the stored set in
 * DataPreferences "list" is compared, where each entry is "name*address". The helpers idle the
 * main looper after each action, so dialogs, picker results and list rows are in place before they
 * are read. One test runs every step in order, and each step depends on the entries the earlier
 * ones left.
 */
package phone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.dialogs.PlaylistDialogFragment;
import app.player.handlers.IdResources;
import app.tv.list.PlaylistViewHolder;
import com.weltetec.info.PlaylistActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import support.Sample;

/** The phone playlist screen: add by address and by file, open, edit, delete; entries persist in DataPreferences "list". */
@RunWith(RobolectricTestRunner.class)
public class PhonePlaylistTest {
    @After
    public void stop() {
        Sample.stop();
    }

    static Set<String> stored(Activity a) {
        // Copies the stored set into a sorted TreeSet, and gives an empty set when the key is
        // absent.
        return new TreeSet<>(a.getSharedPreferences("DataPreferences", Context.MODE_PRIVATE).getStringSet("list", Set.of()));
    }

    static PlaylistDialogFragment openAddDialog(PlaylistActivity a) {
        // Idles after the click so the dialog fragment is shown before it is looked up by tag.
        a.binding.addButton.performClick();
        shadowOf(getMainLooper()).idle();
        return (PlaylistDialogFragment) a.getSupportFragmentManager().findFragmentByTag("PlaylistDialog");
    }

    /** Fills the name/address dialog that is showing and presses its OK button. */
    static void submit(String name, String url) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // A null argument leaves that field as the dialog filled it, as when editing only the
        // name.
        if (name != null) ((EditText) dialog.findViewById(IdResources.playlist_name)).setText(name);
        if (url != null) ((EditText) dialog.findViewById(IdResources.playlist_url)).setText(url);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    static PlaylistViewHolder row(PlaylistActivity a, int position) {
        // Idles first, so the list has laid out its rows before one is looked up by position.
        shadowOf(getMainLooper()).idle();
        return (PlaylistViewHolder) a.binding.recyclerView.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void addsByAddressAndByFileOpensEditsAndDeletes() throws Exception {
        // Starts the sample server; its base address is used to build the playlist address.
        String host = Sample.start();
        PlaylistActivity a = Robolectric.buildActivity(PlaylistActivity.class).setup().get();
        // With nothing stored, the empty view is shown.
        assertEquals(View.VISIBLE, a.binding.emptyView.getVisibility());

        openAddDialog(a).binding.addPlaylistCard.performClick();
        shadowOf(getMainLooper()).idle();
        // The add-by-address path stores the entry as "name*address", here with "Movies".
        submit("Movies", host + "playlist.m3u");
        assertEquals(Set.of("Movies*" + host + "playlist.m3u"), stored(a));
        assertEquals(1, a.adapter.getItemCount());

        // A file picked in the system picker is copied into the app's files and stored under its name.
        File picked = new File(a.getCacheDir(), "sports.m3u");
        // Puts a copy of the sample playlist in the cache to stand as the file the user picks.
        Files.copy(Paths.get("sample/sports.m3u"), picked.toPath());
        openAddDialog(a).binding.pickPlaylistCard.performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the picker's request with that file's address, as the system picker would.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        shadowOf(getMainLooper()).idle();
        File copy = new File(a.getExternalFilesDir(null), "sports.m3u");
        // The stored entry points at the app's own copy under its external files directory, not at
        // the picked file.
        assertTrue(stored(a).contains("sports.m3u*" + copy.getAbsolutePath()));
        assertEquals(Files.readString(picked.toPath()), Files.readString(copy.toPath()));
        assertEquals(2, a.adapter.getItemCount());

        // Rows are sorted by name: "Movies" first. Opening it lists its channels over the rows.
        row(a, 0).card.performClick();
        // Opening the entry loads its 2 channels in the background.
        assertTrue(Sample.await(() -> a.listFragment.channels != null && a.listFragment.channels.size() == 2));
        assertEquals(View.VISIBLE, a.binding.fragmentContainer.getVisibility());
        assertEquals("Movies", a.binding.titleView.getText().toString());
        a.onBackPressed();
        assertEquals(View.VISIBLE, a.binding.recyclerView.getVisibility());

        row(a, 0).editButton.performClick();
        // Renaming keeps the address and replaces the entry; it does not add a second one.
        submit("Films", null);
        assertEquals(Set.of("Films*" + host + "playlist.m3u", "sports.m3u*" + copy.getAbsolutePath()), stored(a));

        // Row 1 is the file entry, and deleting it leaves only the renamed one.
        row(a, 1).deleteButton.performClick();
        assertEquals(Set.of("Films*" + host + "playlist.m3u"), stored(a));
        assertEquals(1, a.adapter.getItemCount());
        // Deleting the last entry empties the stored set and brings the empty view back.
        row(a, 0).deleteButton.performClick();  // the last one: the empty view comes back
        assertTrue(stored(a).isEmpty());
        assertEquals(View.VISIBLE, a.binding.emptyView.getVisibility());
    }
}
