/*
 * Tests the TV player screen: how an intent's links become a media item with DRM settings and
 * request headers, and how its buttons and D-pad keys act on the player. One test reaches the
 * player as a user does, from the home list; the others build it from a hand-made intent. media
 * reads the local configuration of the current media item, which holds its URI and DRM setup. Only
 * the first test starts the sample server; Sample.stop after each test skips a null server.
 */
package tv;

import static android.view.KeyEvent.KEYCODE_DPAD_CENTER;
import static android.view.KeyEvent.KEYCODE_DPAD_DOWN;
import static android.view.KeyEvent.KEYCODE_DPAD_RIGHT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.view.View;

import androidx.media3.common.C;
import androidx.media3.common.MediaItem;

import com.sun.net.httpserver.HttpServer;
import com.weltetec.info.tv.TvActivity;
import com.weltetec.info.tv.TvPlayerActivity;

import app.dialogs.TrackSelectionDialog;
import app.model.Channel;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import support.Sample;
import support.Tv;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The same landscape 960 by 540 dp screen as the home tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class TvPlayerTest {
    @After
    public void stop() {
        Sample.stop();
    }

    /**
     * setup takes the activity through create, start and resume, so the player exists when it
     * returns.
     */
    private static TvPlayerActivity play(Intent intent) {
        return Robolectric.buildActivity(TvPlayerActivity.class, intent).setup().get();
    }

    private static MediaItem.LocalConfiguration media(TvPlayerActivity player) {
        return player.player.getCurrentMediaItem().localConfiguration;
    }

    @Test
    public void channelOpensInThePlayerWithItsDrmKeys() throws Exception {
        Sample.start();
        TvActivity tv = Tv.home(Tv.splash());
        // The third home channel, at index 2, is the one the keys below open.
        Channel world = (Channel) ((app.channels.SportsChannelsFragment) tv.visibleFragment).channels.get(2);
        // Down enters the list on index 0, and two Right presses move to index 2.
        Tv.press(tv, KEYCODE_DPAD_DOWN);
        Tv.press(tv, KEYCODE_DPAD_RIGHT);
        Tv.press(tv, KEYCODE_DPAD_RIGHT);
        Tv.press(tv, KEYCODE_DPAD_CENTER);
        Intent open = Tv.started();
        assertEquals(TvPlayerActivity.class.getName(), open.getComponent().getClassName());
        // The channel's url is passed as links with isEncoded set, and its index as position.
        assertEquals(world.url, open.getStringExtra("links"));
        assertTrue(open.getBooleanExtra("isEncoded", false));
        assertEquals(2, open.getIntExtra("position", -1));

        MediaItem.LocalConfiguration media = media(play(open));
        assertEquals("https://media.example/world.mpd", media.uri.toString());
        // The scheme must be ClearKey.
        assertEquals(C.CLEARKEY_UUID, media.drmConfiguration.scheme);
        // The licence URI carries base64 JSON after its first comma; that part is decoded and its
        // keys array's first entry read.
        String licence = media.drmConfiguration.licenseUri.toString();
        JSONObject key = new JSONObject(new String(Base64.decode(licence.substring(licence.indexOf(',') + 1), Base64.DEFAULT)))
                .getJSONArray("keys").getJSONObject(0);
        // The key ID and key are compared in the form the JSON carries them.
        assertEquals("ASNFZ4mrze8BI0VniavN7w", key.getString("kid"));
        assertEquals("_ty6mHZUMhD-3LqYdlQyEA", key.getString("k"));
    }

    @Test
    public void streamRequestCarriesTheLinkHeaders() throws Exception {
        Map<String, String> seen = new ConcurrentHashMap<>();
        // Records every request's headers, lowercased, and its path, then answers 404 with no
        // body; the test only checks what was asked.
        HttpServer stream = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        stream.createContext("/", ex -> {
            ex.getRequestHeaders().forEach((k, v) -> seen.put(k.toLowerCase(), v.get(0)));
            seen.put("path", ex.getRequestURI().getPath());
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        stream.start();
        try {
            // After the pipe come header pairs joined by &; the cookie value id=7 keeps its own =
            // sign, so each pair splits only at its first =.
            String link = "http://" + stream.getAddress().getAddress().getHostAddress() + ":" + stream.getAddress().getPort()
                    + "/live.ts|User-Agent=TvAgent/3&Referer=https://ref.example/&Cookie=id=7";
            // A JSON object with a links array of one entry, name and link; no isEncoded extra is
            // set.
            String doc = new JSONObject().put("links", new JSONArray().put(new JSONObject().put("name", "L").put("link", link))).toString();
            play(new Intent(Sample.context(), TvPlayerActivity.class).putExtra("links", doc));
            // Waits until the player's request reaches the server.
            assertTrue(Sample.await(() -> seen.containsKey("path")));
            assertEquals("/live.ts", seen.get("path"));
            assertEquals("TvAgent/3", seen.get("user-agent"));
            assertEquals("https://ref.example/", seen.get("referer"));
            assertEquals("id=7", seen.get("cookie"));
        } finally {
            stream.stop(0);
        }
    }

    @Test
    public void playerButtonsAndLinkKeys() throws Exception {
        // The first sample channel's links string, passed with isEncoded set as the home screen
        // does.
        String links = new JSONArray(Files.readString(Path.of("sample/channels.json"))).getJSONObject(0).getString("links");
        // The controller is kept so the activity can be destroyed at the end.
        ActivityController<TvPlayerActivity> run = Robolectric.buildActivity(TvPlayerActivity.class,
                new Intent(Sample.context(), TvPlayerActivity.class).putExtra("links", links).putExtra("isEncoded", true)).setup();
        TvPlayerActivity p = run.get();
        String hd = "https://media.example/news1/hd.m3u8", sd = "https://media.example/news1/sd.m3u8";
        // Playback starts on the first link, the HD one.
        assertEquals(hd, media(p).uri.toString());
        assertEquals(View.VISIBLE, p.binding.linkList.getVisibility());

        // Pausing stops play-when-ready, and the play button takes the pause button's slot at
        // index 2 of controlButtons.
        p.controls.pauseButton.performClick();
        assertFalse(p.player.getPlayWhenReady());
        assertSame(p.controls.playButton, p.controlButtons.get(2));
        p.controls.playButton.performClick();
        assertTrue(p.player.getPlayWhenReady());
        // Mute sets the volume to 0 and a second press restores 1.
        p.controls.volumeButton.performClick();
        assertEquals(0f, p.player.getVolume(), 0f);
        p.controls.volumeButton.performClick();
        assertEquals(1f, p.player.getVolume(), 0f);
        p.controls.nextButton.performClick();
        assertEquals(sd, media(p).uri.toString());
        p.controls.previousButton.performClick();
        assertEquals(hd, media(p).uri.toString());

        // with the controls hidden, Down moves to the next link and Enter plays it
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(View.GONE, p.binding.controlsLayout.getVisibility());
        // With the controls hidden, the keys act on the link list.
        Tv.press(p, KEYCODE_DPAD_DOWN);
        Tv.press(p, KEYCODE_DPAD_CENTER);
        assertEquals(sd, media(p).uri.toString());

        // The quality button shows a TrackSelectionDialog once the looper has run.
        p.controls.qualityButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(p.getSupportFragmentManager().getFragments().get(0) instanceof TrackSelectionDialog);
        p.controls.backButton.performClick();
        assertTrue(p.isFinishing());
        // with its player released, mute changes nothing
        run.destroy();
        p.controls.volumeButton.performClick();
        assertFalse(p.muted);
    }
}
