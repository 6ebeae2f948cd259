package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.channels.ui.RandomChannelsFragment;
import app.model.Channel;
import com.weltetec.info.MainActivity;
import com.weltetec.info.PlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import support.Phone;
import support.Sample;

/** "More channels": after a short wait, distinct random picks from the channels the home list shares; a pick plays. */
@RunWith(RobolectricTestRunner.class)
public class PhoneMoreTest {
    @After
    public void stop() {
        Sample.stop();
    }

    @Test
    public void showsDistinctPicksOfTheHomeListAfterLoading() throws Exception {
        MainActivity m = Phone.home();
        // Nothing in the app opens this screen yet: shown over MainActivity's content.
        RandomChannelsFragment more = new RandomChannelsFragment();
        m.getSupportFragmentManager().beginTransaction().add(android.R.id.content, more).commit();
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, ((View) more.binding.progress).getVisibility());

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, ((View) more.binding.progress).getVisibility());
        assertEquals(4, more.adapter.getItemCount());
        HashSet<String> names = new HashSet<>();
        for (Channel c : more.channels) names.add(c.name);
        assertEquals(4, names.size());

        Phone.item((RecyclerView) more.binding.list, 0).performClick();
        Intent player = shadowOf(m).getNextStartedActivity();
        assertEquals(PlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(more.channels.get(0).name, player.getStringExtra("title"));
    }
}
