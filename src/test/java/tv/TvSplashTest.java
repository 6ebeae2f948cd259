/*
 * Robolectric tests of the splash screen: with the sample server up it opens TvActivity with the
 * loaded AppDetail and finishes; with it down it shows the error layout, whose web button opens
 * the host and whose retry button loads again once the server is back.
 */
package tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.weltetec.info.tv.TvActivity;
import com.weltetec.info.tv.TvSplashActivity;

import app.model.AppDetail;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import support.Sample;
import support.Tv;

@RunWith(RobolectricTestRunner.class)
public class TvSplashTest {
    /**
     * Runs after each test, so the server is stopped even when a test fails or, as in the second
     * test, starts it again.
     */
    @After
    public void stop() {
        Sample.stop();
    }

    @Test
    public void loadsSettingsThenOpensTvHome() throws Exception {
        String host = Sample.start();
        TvSplashActivity splash = Robolectric.buildActivity(TvSplashActivity.class).setup().get();
        Intent next = Tv.started();
        assertEquals(TvActivity.class.getName(), next.getComponent().getClassName());
        // The test expects apiUrl unchanged but sportsUrl prefixed with the server host, and the
        // channels string must parse as a JSON array of 3 entries.
        AppDetail detail = next.getParcelableExtra("appDetail");
        assertEquals("channels.json", detail.apiUrl);
        assertEquals(host + "sports.m3u", detail.sportsUrl);
        assertEquals(3, new JSONArray(detail.channels).length());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void serverDownShowsErrorAndRetryLoads() {
        String host = Sample.start();
        Sample.stop();
        TvSplashActivity splash = Robolectric.buildActivity(TvSplashActivity.class).setup().get();
        // The failed load shows up later, so the test polls for the error layout instead of
        // checking it right after setup.
        assertTrue(Sample.await(() -> splash.errorBinding.errorLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, splash.loadingBinding.loadingLayout.getVisibility());
        // the web button leads to the API host
        splash.errorBinding.webButton.performClick();
        assertEquals(host, Tv.started().getDataString());

        // Restarting the server lets the retry succeed and open TvActivity.
        Sample.start();
        splash.errorBinding.retryButton.performClick();
        assertEquals(View.VISIBLE, splash.loadingBinding.loadingLayout.getVisibility());
        assertEquals(View.GONE, splash.errorBinding.errorLayout.getVisibility());
        assertEquals(TvActivity.class.getName(), Tv.started().getComponent().getClassName());
    }
}
