/*
 * Checks how ChannelLoader turns an address into a request and reports the result through its
 * callback, and how the TV home reads an absolute playlist address. The first test compares
 * buildUrl for relative and absolute names, then loads a JSON list, an m3u with header options and
 * a missing file. The second replaces the splash's apiUrl with the sample playlist and checks
 * channels, group tabs and the link built for the first entry.
 */
package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.weltetec.info.tv.TvActivity;

import app.channels.SportsChannelsFragment;
import app.loader.ChannelLoader;
import app.model.AppDetail;
import app.model.Channel;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import support.Sample;
import support.Tv;

import java.util.ArrayList;
import java.util.List;

/**
 * The qualifiers give a wide landscape screen, which the TV activity's layouts run on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land")
public class ChannelSourceRulesTest {
    @After
    public void stop() {
        Sample.stop();
    }

    /** {body, ok} of ChannelLoader.load, once it answers. */
    private static Object[] load(String url) {
        // A two-slot array because the lambda can only write into effectively final state;
        // answer[1] stays null until the callback runs.
        Object[] answer = new Object[2];
        ChannelLoader.load(Sample.context(), url, null, (body, ok) -> {
            answer[0] = body;
            answer[1] = ok;
        }, false);
        // ok arrives boxed, so a non-null answer[1] shows the callback has run, whatever its
        // result.
        assertTrue(Sample.await(() -> answer[1] != null));
        return answer;
    }

    @Test
    public void relativeAddressesGoToTheApiHostAbsoluteOnesAsTheyAre() throws Exception {
        String host = Sample.start();
        // A name without a scheme is appended to the API host; a full https address is returned
        // unchanged.
        assertEquals(host + "channels.json", ChannelLoader.buildUrl(Sample.context(), "channels.json"));
        assertEquals("https://lists.example/a.m3u", ChannelLoader.buildUrl(Sample.context(), "https://lists.example/a.m3u"));

        Object[] relative = load("channels.json");
        assertEquals(true, relative[1]);
        // "custom" becomes each channel's type, and links is read as the list of link names.
        ArrayList<Channel> channels = Channel.parseList(new JSONArray((String) relative[0]), "custom", false);
        assertEquals("custom", channels.get(0).type);
        assertEquals(List.of("HD", "SD"), channels.get(0).links);

        // The part after '|' holds header options, and the load must still fetch sports.m3u from
        // the server.
        Object[] absolute = load(host + "sports.m3u|Referer=https://media.example/");
        assertEquals(true, absolute[1]);
        assertTrue(((String) absolute[0]).startsWith("#EXTM3U"));
        // A file the server does not hold is reported with ok false.
        assertEquals(false, load("missing.json")[1]);
    }

    @Test
    public void absoluteHomeAddressIsReadAsM3uWithGroupTabs() throws Exception {
        String host = Sample.start();
        Intent intent = Tv.splash();
        ((AppDetail) intent.getParcelableExtra("appDetail")).apiUrl = host + "sports.m3u";
        TvActivity tv = Tv.home(intent);
        SportsChannelsFragment home = (SportsChannelsFragment) tv.visibleFragment;
        assertEquals(4, home.channels.size());
        assertEquals("m3u", ((Channel) home.channels.get(0)).type);
        assertEquals(View.VISIBLE, home.binding.tabLayout.getVisibility());
        assertEquals(4, ((com.google.android.material.tabs.TabLayout) home.binding.tabLayout).getTabCount());
        // The first entry's playlist options are folded into its link as '|' followed by
        // '&'-joined Name=value headers.
        assertEquals("https://media.example/arena1.m3u8|User-Agent=SampleAgent/1.0&Referer=https://media.example/",
                Channel.linksOf(((Channel) home.channels.get(0)).url, false).getJSONObject(0).getString("link"));
    }
}
