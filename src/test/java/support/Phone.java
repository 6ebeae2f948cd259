package support;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.channels.ui.CategoryFragment;
import app.channels.ui.CategoryChannelsFragment;
import app.player.handlers.IdResources;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.weltetec.info.MainActivity;
import com.weltetec.info.SplashActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Steps of the phone tests: the splash's start, MainActivity behind its integrity checks, taps. */
public final class Phone {
    /** Runs SplashActivity against the server until it starts MainActivity; that intent. */
    public static Intent splash() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        if (!Sample.await(() -> shadowOf(splash).peekNextStartedActivity() != null)) {
            throw new AssertionError("splash started nothing");
        }
        return shadowOf(splash).getNextStartedActivity();
    }

    /** MainActivity built from the splash's intent: create() must refuse at the integrity checks. */
    public static ActivityController<MainActivity> refused(Intent intent) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent);
        try {
            main.create();
        } catch (SecurityException refused) {
            return main;
        }
        throw new AssertionError("the integrity checks let this build through");
    }

    /**
     * MainActivity as it stands behind its refusing checks, started and shown, so that what
     * follows the checks can be driven on it; with the home list loaded (the first step after the
     * checks, showSportsFragment).
     */
    public static MainActivity home() throws Exception {
        Sample.start();
        MainActivity main = refused(splash()).start().visible().get();
        main.showSportsFragment();
        if (!Sample.await(() -> main.sportsFragment.adapter != null)) throw new AssertionError("home list not loaded");
        return main;
    }

    /** Opens the category grid from the bottom bar and taps the category at position; its channel list once loaded. */
    public static CategoryChannelsFragment category(MainActivity main, int position, int channels) {
        ((BottomNavigationView) main.findViewById(IdResources.bottom_navigation)).setSelectedItemId(IdResources.navigation_categories);
        CategoryFragment grid = main.searchableFragment;
        if (!Sample.await(() -> grid.adapter != null)) throw new AssertionError("categories not loaded");
        item(grid.binding.recyclerView, position).performClick();
        if (!Sample.await(() -> main.categoryFragment != null && main.categoryFragment.channels != null
                && main.categoryFragment.channels.size() == channels)) throw new AssertionError("category not loaded");
        return main.categoryFragment;
    }

    /** The item view at position of a list (laid out first). */
    public static View item(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static Dialog lastDialog() {
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * A stream address on the loopback that records the headers of the requests it gets and
     * holds them open, so that a player pointed at it stays loading (no playback error).
     */
    public static final class Stream implements AutoCloseable {
        public final Map<String, String> headers = new ConcurrentHashMap<>();
        private final ExecutorService threads = Executors.newCachedThreadPool();
        private final HttpServer http;

        public Stream() throws IOException {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            http.setExecutor(threads);
            http.createContext("/", ex -> {
                ex.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.get(0)));
                ex.sendResponseHeaders(200, 0);
                try {
                    Thread.sleep(60_000);
                } catch (InterruptedException e) {
                    ex.close();
                }
            });
            http.start();
        }

        public String url(String path) {
            return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/" + path;
        }

        @Override
        public void close() {
            threads.shutdownNow();
            http.stop(0);
        }
    }

    private Phone() {
    }
}
