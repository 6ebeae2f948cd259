/*
 * Exercises the favourites and playlist stores in AppUtils on a Robolectric context. Favourites
 * are saved as ReversedBase64-encoded JSON records and are matched on name, links and type
 * together. Playlist entries live in the "list" string set of the DataPreferences preferences,
 * where they are added, updated by their old name and url, and removed.
 */
package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.model.Channel;
import app.model.PlaylistItem;
import app.util.AppUtils;
import codec.ReversedBase64;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import support.Sample;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class StoredDataRulesTest {
    @Test
    public void favouritesSurviveTheirEncodingRoundTrip() throws Exception {
        Context c = Sample.context();
        // Resets favourites to an empty JSON array so earlier writes to the same context do not
        // count.
        AppUtils.saveFavorites(c, "[]");
        // long enough for Base64 to wrap its lines
        String links = "{\"links\":[{\"name\":\"HD\",\"link\":\"https://media.example/a/very/long/path/live.m3u8"
                + "|User-Agent=Agent/1.0&Referer=https://media.example/\",\"scheme\":\"clearkey\",\"api\":\"k1:k2\"}]}";
        AppUtils.addFavorite(c, "Long One", links, "https://media.example/l.png", "custom");
        AppUtils.addFavorite(c, "Short", "x", "", "m3u");
        // Adding the same record again gives a third element, so duplicates are not merged.
        AppUtils.addFavorite(c, "Long One", links, "https://media.example/l.png", "custom");

        JSONArray stored = AppUtils.loadFavorites(c);
        assertEquals(3, stored.length());
        // The stored string has no '=' padding, although the links are long enough for Base64 to
        // wrap.
        assertFalse(stored.getString(0).contains("="));
        // Decoding gives back the JSON record, with the links and type fields as they were saved.
        JSONObject record = new JSONObject(ReversedBase64.decode(stored.getString(0)));
        assertEquals(links, record.getString("links"));
        assertEquals("custom", record.getString("type"));
        assertTrue(AppUtils.containsFavorite(c, "Long One", links, "custom"));
        // The same name and links under another type count as a different favourite.
        assertFalse(AppUtils.containsFavorite(c, "Long One", links, "m3u"));

        ArrayList<Channel> read = Channel.parseList(stored, null, true);
        assertEquals("Long One", read.get(0).name);
        assertEquals(links, read.get(0).url);
        // With a null type passed, the second channel keeps the "m3u" type it was saved with.
        assertEquals("m3u", read.get(1).type);

        // Both copies of the duplicate go, since only one record is left afterwards.
        AppUtils.removeFavorite(c, "Long One", links, "custom");
        assertFalse(AppUtils.containsFavorite(c, "Long One", links, "custom"));
        assertTrue(AppUtils.containsFavorite(c, "Short", "x", "m3u"));
        assertEquals(1, AppUtils.loadFavorites(c).length());
    }

    @Test
    public void playlistEntriesAddUpdateRemove() {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AppUtils.addEntry(a, "News", "http://lists.example/news.m3u");
        AppUtils.addEntry(a, "Sport", "/files/sport.m3u");
        // The query string with '?' and '&' checks that an entry keeps its url whole.
        AppUtils.addEntry(a, "Films", "http://lists.example/films.m3u?a=1&b=2");
        // Update finds the entry by its old name and url together.
        AppUtils.updateEntry(a, "News", "http://lists.example/news.m3u", "World", "http://lists.example/world.m3u");
        AppUtils.removePlaylistEntry(a, "Sport", "/files/sport.m3u");

        Map<String, String> read = new HashMap<>();
        for (Object item : AppUtils.readPlaylistItems(a)) read.put(((PlaylistItem) item).name, ((PlaylistItem) item).url);
        assertEquals(Map.of("World", "http://lists.example/world.m3u", "Films", "http://lists.example/films.m3u?a=1&b=2"), read);
        // The set holds one string per entry, so two remain after one removal.
        assertEquals(2, a.getSharedPreferences("DataPreferences", Context.MODE_PRIVATE).getStringSet("list", null).size());
    }
}
