package support;

import android.app.Application;

import app.loader.SettingsLoader;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import server.LocalServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

/** The server stand-in on sample/ for tests, and a wait for asynchronous loads. */
public final class Sample {
    public static LocalServer server;

    /** Starts the server on sample/ (port 0) and points the api_host setting at it; returns its base URL. */
    public static String start() {
        stop();
        try {
            server = LocalServer.start(new File("sample"), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        SettingsLoader.setApiHost(context(), server.baseUrl());
        return server.baseUrl();
    }

    /** Stops the server; api_host keeps pointing at its (now closed) port. */
    public static void stop() {
        if (server != null) server.close();
        server = null;
    }

    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds (OkHttp answers on its threads, then posts); false after ~5 s. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    private Sample() {
    }
}
