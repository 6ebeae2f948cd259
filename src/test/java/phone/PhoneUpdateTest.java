/*
 * Serves a copy of sample/settings.json with updateUrl filled in, from a temporary folder through
 * LocalServer, and points the API host at it before SplashActivity starts. The splash should then
 * put UpdateFragment into its container. The test taps the web button and checks the browser
 * intent. It taps update while update.apk is missing to see the failure text and the buttons
 * return, then writes the file, taps again, and checks the install intent and the saved bytes.
 */
package phone;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.channels.ui.UpdateFragment;
import app.loader.SettingsLoader;
import app.player.handlers.IdResources;
import com.weltetec.info.SplashActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import server.LocalServer;
import support.Sample;

/** Settings that name an update: the splash shows the update screen, which downloads the APK and hands it to the installer. */
@RunWith(RobolectricTestRunner.class)
public class PhoneUpdateTest {
    /**
     * A fresh folder for each test, which is also the server root, so files written here are
     * served at once.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    LocalServer server;

    @After
    public void stop() {
        // server stays null if the test failed before LocalServer.start.
        if (server != null) server.close();
    }

    @Test
    public void updateDownloadsAndOpensTheInstallerRetryingAFailedDownload() throws Exception {
        // The sample's settings with an update address on the same server.
        String settings = Files.readString(Paths.get("sample/settings.json"))
                .replace("\"updateUrl\": \"\"", "\"updateUrl\": \"{{host}}update.apk\"");
        Files.writeString(folder.getRoot().toPath().resolve("settings.json"), settings);
        // Port 0 lets the system pick a free port; baseUrl reports the one taken.
        server = LocalServer.start(folder.getRoot(), 0);
        // Set before the splash is built, because the splash starts loading its settings as soon
        // as it is set up.
        SettingsLoader.setApiHost(Sample.context(), server.baseUrl());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(Sample.await(() -> splash.getSupportFragmentManager().findFragmentById(IdResources.update_fragment_container) != null));
        UpdateFragment update = (UpdateFragment) splash.getSupportFragmentManager().findFragmentById(IdResources.update_fragment_container);

        View web = update.requireView().findViewById(IdResources.web_btn), button = update.requireView().findViewById(IdResources.update_btn);
        web.performClick();
        // The web button hands the update address to another app, resolved against this server.
        assertEquals(server.baseUrl() + "update.apk", shadowOf(splash).getNextStartedActivity().getDataString());

        button.performClick();  // not on the server yet: fails, the buttons come back
        // The download runs off the main thread, and the update button coming back marks the
        // failure as handled.
        assertTrue(Sample.await(() -> button.getVisibility() == View.VISIBLE));
        assertEquals("Download failed", ((TextView) update.requireView().findViewById(IdResources.sub_title)).getText().toString());

        byte[] apk = {'P', 'K', 3, 4, 1, 2, 3};
        Files.write(folder.getRoot().toPath().resolve("update.apk"), apk);
        button.performClick();
        assertTrue(Sample.await(() -> shadowOf(splash).peekNextStartedActivity() != null));
        Intent install = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is offered through a FileProvider content URI under external files, with read
        // permission granted so the installer can open it.
        assertEquals("content://com.weltetec.info.fileprovider/external_files/AppoloTv.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The saved file must hold exactly the bytes the server sent.
        assertArrayEquals(apk, Files.readAllBytes(new File(splash.getExternalFilesDir(null), "AppoloTv.apk").toPath()));
    }
}
