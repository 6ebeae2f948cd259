/*
 * Opens the network stream dialog from MainActivity's drawer, fills in address, cookie, referer,
 * origin, user agent and title, and follows the resulting intent into PlayerActivity. A
 * Phone.Stream server on the loopback records the request headers it gets, lower-cased, and the
 * test polls them because the player fetches on its own thread. A second dialog with only the
 * origin set checks how the typed LinkItem url joins the address and the header.
 */
package phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.model.LinkItem;
import app.player.handlers.IdResources;
import com.google.android.material.navigation.NavigationView;
import com.weltetec.info.MainActivity;
import com.weltetec.info.PlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import support.Phone;
import support.Sample;

/** The drawer's network stream: address and headers typed in reach the stream request under their own names. */
@RunWith(RobolectricTestRunner.class)
public class PhoneStreamTest {
    /**
     * Set by the test; stop closes it, which shuts the loopback server and interrupts the requests
     * it holds open.
     */
    Phone.Stream stream;

    @After
    public void stop() {
        Sample.stop();
        // The null check keeps stop from failing when the test ended before the server was made.
        if (stream != null) stream.close();
    }

    @Test
    public void typedStreamPlaysWithItsHeadersLabelledRight() throws Exception {
        stream = new Phone.Stream();
        // This path is only recorded: the server answers 200 for any path and then holds the
        // connection.
        String address = stream.url("live.ts");
        MainActivity m = Phone.home();
        ((NavigationView) m.findViewById(IdResources.navigationView)).getMenu().performIdentifierAction(IdResources.network_streem, 0);
        AlertDialog dialog = (AlertDialog) Phone.lastDialog();
        ((EditText) dialog.findViewById(IdResources.url)).setText(address);
        ((EditText) dialog.findViewById(IdResources.cookie)).setText("id=7");
        ((EditText) dialog.findViewById(IdResources.ref)).setText("https://ref.example/");
        ((EditText) dialog.findViewById(IdResources.origin)).setText("https://origin.example");
        ((EditText) dialog.findViewById(IdResources.ua)).setText("TestAgent/3");
        ((EditText) dialog.findViewById(IdResources.title)).setText("My stream");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog starts the player through the activity, so the intent is read from
        // MainActivity's shadow.
        Intent intent = shadowOf(m).getNextStartedActivity();
        assertTrue(intent.hasExtra("links_model"));

        // Robolectric does not launch started activities, so the player is built from the captured
        // intent by hand.
        PlayerActivity p = Robolectric.buildActivity(PlayerActivity.class, intent).setup().get();
        assertEquals("My stream", p.controls.titleText.getText().toString());
        assertEquals(address, p.player.getCurrentMediaItem().localConfiguration.uri.toString());
        // Phone.Stream lower-cases header names, so lookups use lower case whatever casing the app
        // sends.
        Map<String, String> got = stream.headers;
        // The user agent showing up marks that the player's first request has reached the server.
        assertTrue(Sample.await(() -> got.containsKey("user-agent")));
        assertEquals("TestAgent/3", got.get("user-agent"));
        assertEquals("https://ref.example/", got.get("referer"));
        assertEquals("id=7", got.get("cookie"));
        // The host JVM's HttpURLConnection drops an Origin header (Android's sends it): checked as handed over.
        assertTrue(p.streamUrl.contains("origin=https://origin.example"));

        // with no referer, the first header given still follows a '|'
        ((NavigationView) m.findViewById(IdResources.navigationView)).getMenu().performIdentifierAction(IdResources.network_streem, 0);
        dialog = (AlertDialog) Phone.lastDialog();
        ((EditText) dialog.findViewById(IdResources.url)).setText(address);
        ((EditText) dialog.findViewById(IdResources.origin)).setText("https://origin.example");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LinkItem typed = shadowOf(m).getNextStartedActivity().getParcelableExtra("links_model");
        // With only the origin given, the address is followed by '|' and then origin=value, with
        // no leading '&'.
        assertEquals(address + "|origin=https://origin.example", typed.url);
    }
}
