/*
 * Starts and at once stops the sample server so that the splash's settings request fails, then
 * waits for the retry button. It restarts the server and taps retry. The started intent must
 * target MainActivity and carry an AppDetail parcel built from the served settings, and the splash
 * must finish.
 */
package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.model.AppDetail;
import app.player.handlers.IdResources;
import com.weltetec.info.MainActivity;
import com.weltetec.info.SplashActivity;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Sample;

/** The phone splash: settings from the server into MainActivity's "appDetail"; with the server down an error and retry. */
@RunWith(RobolectricTestRunner.class)
public class PhoneSplashTest {
    @After
    public void stop() {
        Sample.stop();
    }

    @Test
    public void serverDownShowsRetryWhichLoadsTheSettingsIntoMainActivity() throws Exception {
        Sample.start();
        // With the server stopped straight away, the first settings request has nothing to answer
        // it.
        Sample.stop();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View retry = splash.findViewById(IdResources.retry_btn);
        // The request runs off the main thread, so the retry button is polled until it shows.
        assertTrue(Sample.await(retry::isShown));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // sportsUrl is expected under this address, so the settings must come from the restarted
        // server.
        String host = Sample.start();
        retry.performClick();
        assertTrue(Sample.await(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        AppDetail detail = next.getParcelableExtra("appDetail");
        assertEquals(host + "sports.m3u", detail.sportsUrl);
        // channels holds a JSON array string, and the sample settings list three entries.
        assertEquals(3, new JSONArray(detail.channels).length());
        assertTrue(splash.isFinishing());
    }
}
