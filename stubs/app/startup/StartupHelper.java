package app.startup;

import android.content.Context;

/**
 * Stand-in for the start of the push-messaging SDK (FirebaseApp.initializeApp) whose data
 * AppUtils and DispatchHolder carry. Its service can't be had here: the start keeps the
 * application context, which is all the app's code asks of it.
 */
public final class StartupHelper {
    public static Context context;

    public static void start(Context context) {
        StartupHelper.context = context;
    }

    private StartupHelper() {
    }
}
