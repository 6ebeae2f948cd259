/*
 * Robolectric tests that drive the start-up ad over a home MainActivity built by support.Phone,
 * with the Sample server stopped after each test. showAd builds the AdFragment by hand, adds it
 * over the content view on the back stack and drains the main looper, so the fragment is attached
 * when it returns. One test uses an image ad to check the skip countdown, the click-through link
 * and the notice that follows; the other points the ad at a missing video so the player's failed
 * load closes the ad.
 */
package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

import app.channels.ui.AdFragment;
import app.dialogs.TelegramDialog;
import app.player.handlers.BottomNavListener;
import com.weltetec.info.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import support.Phone;
import support.Sample;

/** The start-up ad over MainActivity: a countdown before it can be skipped; a tap opens its link; then the notice. */
@RunWith(RobolectricTestRunner.class)
public class PhoneAdTest {
    @After
    public void stop() {
        Sample.stop();
    }

    /** Shows the ad of appDetail the way MainActivity.onCreate does after its checks. */
    static AdFragment showAd(MainActivity m) {
        AdFragment ad = new AdFragment();
        // A handler on the main looper means the countdown's delayed posts run only when the test
        // advances that looper's clock.
        ad.handler = new Handler(Looper.getMainLooper());
        // Three seconds to skip: the first test expects "Skip in 3" and needs three one-second
        // looper steps to reach "Skip".
        ad.secondsToSkip = 3;
        ad.adUrl = m.appDetail.adUrl;
        ad.clickUrl = m.appDetail.adSubtitle;
        ad.listener = new BottomNavListener(m);
        m.adFragment = ad;
        m.getSupportFragmentManager().beginTransaction().add(android.R.id.content, ad).addToBackStack(null).commit();
        // Running the queued commit makes the fragment's views exist before showAd returns them.
        ShadowLooper.idleMainLooper();
        return ad;
    }

    @Test
    public void imageAdCountsDownThenSkipsToTheNotice() throws Exception {
        MainActivity m = Phone.home();
        m.appDetail.adUrl = Sample.server.baseUrl() + "logos/ad.png|image";  // as settings.json would carry
        m.appDetail.adSubtitle = "https://ads.example/offer";
        m.appDetail.showNotice = "yes";
        AdFragment ad = showAd(m);
        Button skip = (Button) ad.binding.skipButton;
        assertEquals("Skip in 3", skip.getText().toString());

        skip.performClick();
        m.onBackPressed();
        assertSame(ad, m.adFragment);  // neither skip nor back before the countdown ends

        ((android.view.View) ad.binding.overlay).performClick();
        Intent offer = shadowOf(m).getNextStartedActivity();
        assertEquals("https://ads.example/offer", offer.getDataString());

        // One one-second step of the main looper's clock per countdown tick: 3 ticks turn the
        // label from "Skip in 3" to "Skip".
        for (int second = 0; second < 3; second++) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Skip", skip.getText().toString());
        skip.performClick();
        ShadowLooper.idleMainLooper();
        assertNull(m.adFragment);
        // Either state is accepted, covering a fragment still being popped and one already
        // detached.
        assertTrue(ad.isRemoving() || !ad.isAdded());
        // showNotice "yes" is why closing the ad leads on to the TelegramDialog.
        assertTrue(Phone.lastDialog() instanceof TelegramDialog);
    }

    @Test
    public void videoAdBuildsItsPlayerAndAFailedLoadClosesToTheNotice() throws Exception {
        MainActivity m = Phone.home();
        m.appDetail.adUrl = Sample.server.baseUrl() + "ads/missing.mp4";  // one source: a video
        m.appDetail.showNotice = "yes";
        AdFragment ad = showAd(m);
        assertNotNull(ad.player);

        // The 404 is retried with growing delays on the player's clock before it fails.
        for (int i = 0; i < 200 && m.adFragment != null; i++) {
            // Real sleeps let the player's loading make progress while each round moves the
            // looper's clock by 250 ms; at most 200 rounds, stopping as soon as the ad has closed.
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
        }
        assertNull(m.adFragment);
        // The failed video ad also clears its player reference when it closes.
        assertNull(ad.player);
        assertTrue(Phone.lastDialog() instanceof TelegramDialog);
    }
}
