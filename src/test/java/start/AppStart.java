/*
 * Runs each launcher activity after Sample.start and waits for the activity it starts. It builds
 * that activity from its intent, waits again, and prints the visible text and list row counts of
 * the screen reached. If nothing starts within the wait, the launcher's own screen is printed. If
 * the next activity throws while being set up, only the exception is printed.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltetec.info.SplashActivity;
import com.weltetec.info.tv.TvSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Sample;

/**
 * The README's start commands: each program's launcher activity, run in Robolectric with the
 * api_host setting pointed at the server stand-in serving sample/, followed to the screen it reaches,
 * whose titles, buttons and list rows are printed. Not part of the test run (see pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void phone() {
        start(SplashActivity.class);
    }

    @Test
    public void tv() {
        start(TvSplashActivity.class);
    }

    private static void start(Class<? extends Activity> launcher) {
        // Prints the server address so the output shows which host the app used.
        System.out.println("server: " + Sample.start());
        Activity screen = Robolectric.buildActivity(launcher).setup().get();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent found, since getNextStartedActivity
        // takes it off the queue.
        Sample.await(() -> (next[0] = shadowOf(Sample.context()).getNextStartedActivity()) != null);
        if (next[0] != null) {
            System.out.println("== " + launcher.getSimpleName() + " started " + next[0].getComponent().getShortClassName());
            try {
                screen = Robolectric.buildActivity(activityClass(next[0]), next[0]).setup().get();
            } catch (RuntimeException refused) {
                System.out.println("== it refused to start: " + refused);
                return;
            }
            // The condition is never true, so this waits the full time and lets background loads
            // fill the screen.
            Sample.await(() -> false);
        }
        System.out.println("== " + screen.getClass().getSimpleName() + " shows:");
        print(screen.getWindow().getDecorView(), "");
        Sample.stop();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view, String indent) {
        // Hidden and gone views are skipped together with everything inside them.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text);
            }
        } else if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            System.out.println(indent + "list of " + ((RecyclerView) view).getAdapter().getItemCount() + " rows:");
            indent += "  ";
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
