package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;

import com.weltetec.info.tv.TvActivity;
import com.weltetec.info.tv.TvSplashActivity;

import app.model.Channel;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Steps of the TV tests: the splash's start, D-pad presses, time passing. */
public final class Tv {
    /** Runs TvSplashActivity against the server until it starts TvActivity; that intent. */
    public static Intent splash() {
        Robolectric.buildActivity(TvSplashActivity.class).setup();
        return started();
    }

    /** TvActivity from the splash's intent, once its home list has loaded. */
    public static TvActivity home(Intent intent) {
        TvActivity tv = Robolectric.buildActivity(TvActivity.class, intent).setup().get();
        if (!await(() -> tv.visibleFragment != null && ((app.channels.SportsChannelsFragment) tv.visibleFragment).adapter != null))
            throw new AssertionError("home list not loaded");
        return tv;
    }

    /** The next activity started (waits for it). */
    public static Intent started() {
        Intent[] next = new Intent[1];
        Sample.await(() -> (next[0] = shadowOf(Sample.context()).getNextStartedActivity()) != null);
        if (next[0] == null) throw new AssertionError("no activity started");
        return next[0];
    }

    /** A D-pad key pressed and released. */
    public static void press(Activity a, int key) {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        ShadowLooper.idleMainLooper();
    }

    public static void press(Dialog d, int key) {
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        ShadowLooper.idleMainLooper();
    }

    /** Enter held down for 1 s, repeating every 50 ms from 0.4 s on as a remote's key does (then released); the dialogs it opened. */
    public static int hold(Activity a) {
        int shown = ShadowDialog.getShownDialogs().size();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        for (int repeat = 1; repeat <= 12; repeat++) {
            a.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, repeat));
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getShownDialogs().size() - shown;
    }

    /** Like Sample.await, but the main looper's clock moves on too (delayed posts, scrolling). */
    public static boolean await(BooleanSupplier condition) {
        return Sample.await(() -> {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    public static List<String> names(List<?> channels) {
        List<String> names = new ArrayList<>();
        for (Object c : channels) names.add(((Channel) c).name);
        return names;
    }

    private Tv() {
    }
}
