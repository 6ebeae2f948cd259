/*
 * Parses sample/sports.m3u and a small inline playlist with M3uParser.parsePlaylist, and checks
 * each entry's name, logo, group, header options and DRM fields. It also checks that an option
 * attaches only to the entry that follows it. LinkUtils.buildLink and parseHeaders check the '|'
 * header format in both directions.
 */
package rules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.links.LinkUtils;
import app.model.ChannelItem;
import app.parser.M3uParser;
import app.parser.PlaylistParseResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class M3uRulesTest {
    @Test
    public void entriesKeepTheirHeaderOptionsAndDrm() throws Exception {
        // The path is relative, so the test must run from the project root.
        PlaylistParseResult list = M3uParser.parsePlaylist(Files.readString(Path.of("sample/sports.m3u")));
        assertEquals(List.of("Football", "Basketball", "Athletics"), list.groups);
        assertEquals(4, list.items.size());

        ChannelItem vlcopt = list.items.get(0);
        assertEquals("Arena Sports 1", vlcopt.name);
        // The {{host}} placeholder is kept as written; the parser does not fill it in.
        assertEquals("{{host}}logos/arena1.png", vlcopt.logo);
        assertEquals("Football", vlcopt.category);
        // buildLink puts User-Agent before Referer and leaves out the null cookie and origin.
        assertEquals("https://media.example/arena1.m3u8|User-Agent=SampleAgent/1.0&Referer=https://media.example/",
                LinkUtils.buildLink(vlcopt.url, vlcopt.userAgent, vlcopt.referer, vlcopt.cookie, vlcopt.origin));

        ChannelItem exthttp = list.items.get(1);
        assertEquals("token=xyz789", exthttp.cookie);
        assertEquals("https://media.example", exthttp.origin);
        // This entry sets only cookie and origin; userAgent stays null instead of empty.
        assertNull(exthttp.userAgent);

        ChannelItem drm = list.items.get(2);
        assertEquals("clearkey", drm.scheme);
        // The api field keeps the whole value, colon included, without splitting it.
        assertEquals("0123456789abcdef0123456789abcdef:fedcba9876543210fedcba9876543210", drm.api);
        assertNull(drm.referer);

        // The name keeps its ',' and '&', and the URL loses its '|' part, which is split into
        // userAgent and referer.
        ChannelItem piped = list.items.get(3);
        assertEquals("Track & Field, Live", piped.name);
        assertEquals("https://media.example/track.m3u8", piped.url);
        assertEquals("SampleAgent/2.0", piped.userAgent);
        assertEquals("https://media.example/", piped.referer);
    }

    @Test
    public void optionsBelongToTheirOwnEntry() {
        // CRLF line ends, an option line before the first EXTINF, a bare URL with no EXTINF of its
        // own, and an EXTGRP line.
        PlaylistParseResult list = M3uParser.parsePlaylist("#EXTM3U\r\n"
                + "#EXTVLCOPT:http-user-agent=First/1\r\n#EXTINF:-1 tvg-name=\"Named\",\r\nhttp://a.example/1\r\n"
                + "http://a.example/stray\r\n"
                + "#EXTINF:-1,Second\r\n#EXTGRP:Kids\r\nhttp://a.example/2|Cookie=k=v\r\n");
        // The stray URL has no EXTINF before it and is dropped, leaving two entries.
        assertEquals(2, list.items.size());
        // With nothing after the comma, the tvg-name attribute gives the name.
        assertEquals("Named", list.items.get(0).name);
        assertEquals("First/1", list.items.get(0).userAgent);
        // The first entry's user agent must not carry over into the second.
        assertNull(list.items.get(1).userAgent);
        assertEquals("Second", list.items.get(1).name);
        assertEquals(List.of("Kids"), list.groups);
        assertEquals("k=v", list.items.get(1).cookie);
        // parseHeaders returns names and values in turn; the pair with an empty name and the part
        // without '=' are skipped.
        assertEquals(List.of("Cookie", "k=v"), List.of(LinkUtils.parseHeaders("Cookie=k=v&=x&bad")));
    }
}
