package app.loader;

import android.content.Context;

import app.model.AppDetail;
import app.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the app's settings for the splash screens (SplashActivity, TvSplashActivity).
 * <pre>
 * SettingsLoader.load(this, detail -> {
 *     if (detail == null) { show the retry/error view; return; }
 *     Intent i = new Intent(this, MainActivity.class);   // or TvActivity
 *     i.putExtra("appDetail", detail);
 *     startActivity(i); finish();
 * });
 * </pre>
 * The document is "<api_host>settings.json" (AppUtils.getApiHost: SharedPreferences
 * "DataPreferences", key "api_host", an address ending in '/'); setApiHost changes that setting.
 * Its format is described on AppDetail. The answer always comes on the main thread.
 */
public final class SettingsLoader {

    public interface Listener {
        /** The settings, or null when they could not be loaded or read. */
        void onSettings(AppDetail detail);
    }

    public static final String SETTINGS_PATH = "settings.json";

    public static String settingsUrl(Context context) {
        return ChannelLoader.buildUrl(context, SETTINGS_PATH);
    }

    public static void load(Context context, Listener listener) {
        ChannelLoader.load(context, settingsUrl(context), null, (body, ok) -> {
            AppDetail detail = null;
            if (ok) {
                try {
                    detail = AppDetail.fromJson(new JSONObject(body));
                } catch (JSONException e) {
                    detail = null;
                }
            }
            listener.onSettings(detail);
        }, false);
    }

    /** Points the app at a server, e.g. "http://localhost:8080/". */
    public static void setApiHost(Context context, String host) {
        AppUtils.getPreferencesEditor(context).putString("api_host", host).apply();
    }
}
