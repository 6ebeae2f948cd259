/*
 * Checks the "More channels" list under a player opened from the home list. The test builds
 * PlayerActivity from the intent MainActivity recorded. It then moves simulated time forward so
 * the list swaps its progress view for 4 random picks with distinct names. Tapping a pick must
 * play it in the same player, so the title view and sourceTitle take its name.
 */
package phone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.channels.ui.RandomChannelsFragment;
import app.model.Channel;
import app.player.handlers.IdResources;
import com.weltetec.info.MainActivity;
import com.weltetec.info.PlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import support.Phone;
import support.Sample;

/** "More channels" under the player opened from the home list: random picks of that list after a short wait; a pick plays there. */
@RunWith(RobolectricTestRunner.class)
public class PhoneMoreTest {
    @After
    public void stop() {
        Sample.stop();
    }

    @Test
    public void playerFromTheHomeListOffersDistinctRandomPicksThatPlayInIt() throws Exception {
        MainActivity m = Phone.home();
        Phone.item(m.sportsFragment.binding.recyclerView, 0).performClick();
        // Builds the player from the very intent the home list's tap started, so it knows which
        // list it came from.
        PlayerActivity p = Robolectric.buildActivity(PlayerActivity.class, shadowOf(m).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        RandomChannelsFragment more = (RandomChannelsFragment) p.getSupportFragmentManager().findFragmentById(IdResources.fragment_container);
        // Right after start only the progress view shows; the picks arrive after a delay.
        assertEquals(View.VISIBLE, ((View) more.binding.progress).getVisibility());

        // Advances the clock one second, past that wait.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, ((View) more.binding.progress).getVisibility());
        assertEquals(4, more.adapter.getItemCount());
        HashSet<String> names = new HashSet<>();
        // Collecting names in a set shows that the 4 picks are 4 different channels.
        for (Channel c : more.channels) names.add(c.name);
        assertEquals(4, names.size());

        Channel pick = more.channels.get(1);
        // Taps the second pick, whose name was saved just before.
        Phone.item((RecyclerView) more.binding.list, 1).performClick();
        ShadowLooper.idleMainLooper();
        // The same player now shows and keeps the picked channel's name.
        assertEquals(pick.name, p.controls.titleText.getText().toString());
        assertEquals(pick.name, p.sourceTitle);
    }
}
