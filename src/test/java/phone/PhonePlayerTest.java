/*
 * Exercises PlayerActivity directly, without the lists. The play helper builds the intent the
 * lists would send: links, title, position, and isEncoded, which is true only for type "custom".
 * It then starts the activity and idles the main looper. Controls are pressed through fields the
 * activity exposes, and the played address is read from the current media item. The swipe helper
 * sends one down event, five moves and one up event to the player view, to drive its volume,
 * brightness and edge gestures.
 */
package phone;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.media3.ui.AspectRatioFrameLayout;

import app.model.Channel;
import app.ui.LinkViewHolder;
import com.weltetec.info.PlayerActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import support.Phone;

/** The phone player (PlayerActivity) with the links a channel of the lists hands it. */
@RunWith(RobolectricTestRunner.class)
public class PhonePlayerTest {

    /** The sample's relative channel list as the home list reads it (News One: 2 links, World Report: ClearKey). */
    static ArrayList<Channel> sampleChannels() throws Exception {
        // The path is relative to the working directory, where the sample folder must be found.
        String json = new String(Files.readAllBytes(Paths.get("sample/channels.json")), StandardCharsets.UTF_8);
        // Parses the list with type "custom", so play will mark these channels as encoded.
        return Channel.parseList(new JSONArray(json), "custom", false);
    }

    static PlayerActivity play(Channel channel, int position) {
        // isEncoded is true only for type "custom", so the m3u test channel below is sent
        // unencoded.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .putExtra("links", channel.url).putExtra("title", channel.name)
                .putExtra("position", position).putExtra("isEncoded", "custom".equals(channel.type));
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        // Lets posted startup work run, so the player already has a media item when this returns.
        shadowOf(getMainLooper()).idle();
        return player;
    }

    /**
     * Set only by tests that need a local stream, and closed after each one.
     */
    Phone.Stream stream;

    @After
    public void stop() {
        if (stream != null) stream.close();
    }

    static Uri playing(PlayerActivity p) {
        // The address the player is actually loading, after any header suffix has been split off.
        return p.player.getCurrentMediaItem().localConfiguration.uri;
    }

    /**
     * Checks that the player starts at the given link, that both link lists switch links, and that
     * each control button works.
     */
    @Test
    public void playsPickedLinksAndEachControlWorks() throws Exception {
        stream = new Phone.Stream();
        Channel channel = new Channel();
        channel.name = "Probe";
        // Three links; the HD link carries a "|Referer=" header suffix after its address.
        channel.url = "{\"links\":[{\"name\":\"HD\",\"link\":\"" + stream.url("hd.ts") + "|Referer=https://ref.example/\"},"
                + "{\"name\":\"SD\",\"link\":\"" + stream.url("sd.ts") + "\"},{\"name\":\"Low\",\"link\":\"" + stream.url("low.ts") + "\"}]}";
        channel.type = "m3u";
        PlayerActivity p = play(channel, 1);
        assertEquals(3, p.links.size());
        // Position 1 selects the second link, SD.
        assertEquals(stream.url("sd.ts"), playing(p).toString());

        // The channels button shows the links again, the playing one marked; a row there plays its link and is marked.
        assertEquals(View.GONE, p.channelList.getVisibility());
        p.controls.channelsButton.performClick();
        // Advances the clock 200 ms so the list's show step can finish before its visibility is
        // read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, p.channelList.getVisibility());
        // The row of the playing link, position 1, is the one marked.
        assertSame(p.channelList.findViewHolderForAdapterPosition(1), p.channelAdapter.selectedHolder);
        LinkViewHolder low = (LinkViewHolder) p.channelList.findViewHolderForAdapterPosition(2);
        // Tapping the third row switches playback to "low" and moves the mark to that row.
        low.buttonLayout.performClick();
        assertEquals(stream.url("low.ts"), playing(p).toString());
        assertSame(low, p.channelAdapter.selectedHolder);
        p.controls.channelsButton.performClick();
        assertEquals(View.GONE, p.channelList.getVisibility());
        // Opens the list once more before the source list is used.
        p.controls.channelsButton.performClick();

        ((LinkViewHolder) p.binding.sourceList.findViewHolderForAdapterPosition(0)).buttonLayout.performClick();
        // streamUrl keeps the header suffix while the played address drops it, so the headers
        // travel separately from the address.
        assertEquals(stream.url("hd.ts") + "|Referer=https://ref.example/", p.streamUrl);
        assertEquals(stream.url("hd.ts"), playing(p).toString());

        p.controls.pauseButton.performClick();
        assertFalse(p.player.getPlayWhenReady());
        // Pausing reveals the play button, and pressing it resumes.
        assertEquals(View.VISIBLE, p.controls.playButton.getVisibility());
        p.controls.playButton.performClick();
        assertTrue(p.player.getPlayWhenReady());

        // Locking sets the gesture lock and hides both the bottom panel and the channel list;
        // unlocking brings the panel back.
        p.controls.lockButton.performClick();
        assertTrue(p.gestureListener.locked);
        assertEquals(View.GONE, p.controls.bottomPanel.getVisibility());
        assertEquals(View.GONE, p.channelList.getVisibility());
        p.controls.lockButton.performClick();
        assertFalse(p.gestureListener.locked);
        assertEquals(View.VISIBLE, p.controls.bottomPanel.getVisibility());

        // One press of resize moves to zoom mode.
        p.controls.resizeButton.performClick();
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, p.playerView.getResizeMode());

        p.controls.qualityButton.performClick();
        // The quality dialog is a fragment, added only after the looper runs.
        shadowOf(getMainLooper()).idle();
        assertTrue(p.qualityDialog.isAdded());
        p.qualityDialog.dismiss();

        p.controls.externalButton.performClick();  // the address, without its headers
        Intent external = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(stream.url("hd.ts"), external.getDataString());

        p.controls.fullscreenButton.performClick();
        // Fullscreen requests sensor landscape, and back finishes the activity.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, p.getRequestedOrientation());
        p.controls.backButton.performClick();
        assertTrue(p.isFinishing());
    }

    /**
     * Checks that upward swipes on the right raise volume and on the left raise brightness, and
     * that a swipe in from the right edge opens the channel list.
     */
    @Test
    public void verticalSwipesSetVolumeAndBrightnessAndAnEdgeSwipeOpensTheChannels() throws Exception {
        PlayerActivity p = play(sampleChannels().get(1), 0);
        AudioManager audio = p.getSystemService(AudioManager.class);
        // Volume starts at 0, so any rise from the swipe can be seen.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        int w = p.playerView.getWidth(), h = p.playerView.getHeight();

        // At three quarters of the width, moving up from 70% to 20% of the height, the swipe
        // should raise the volume; the overlay card is gone once it ends.
        swipe(p, w * 0.75f, h * 0.7f, w * 0.75f, h * 0.2f);
        assertTrue(audio.getStreamVolume(AudioManager.STREAM_MUSIC) > 0);
        assertEquals(View.GONE, p.binding.overlayCard.getVisibility());

        // The same move at a quarter of the width should raise the screen brightness above 0.5.
        swipe(p, w * 0.25f, h * 0.7f, w * 0.25f, h * 0.2f);
        assertTrue(p.getWindow().getAttributes().screenBrightness > 0.5f);

        // Starts 2 px inside the right edge and moves left to the middle, which opens the channel
        // list.
        swipe(p, w - 2, h * 0.4f, w * 0.5f, h * 0.4f);
        assertEquals(View.VISIBLE, p.channelList.getVisibility());
    }

    /**
     * Sends one down event, five moves at steps of one fifth and 20 ms apart, and one up event at
     * 120 ms. For example, with h = 1000 and y going from 700 to 200, the moves pass 600, 500,
     * 400, 300 and 200.
     */
    static void swipe(PlayerActivity p, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        p.playerView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 5; i++) {
            p.playerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 5, y0 + (y1 - y0) * i / 5, 0));
        }
        p.playerView.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
