package keyevents;

import android.view.KeyEvent;
import android.view.View;

import app.util.AppUtils;

// Stand-in for androidx.core ViewCompat.dispatchUnhandledKeyEventBeforeCallback (pre-API-28).
public final class ViewKeyDispatch {
    public static boolean dispatchUnhandledBefore(View root, KeyEvent event) {
        return AppUtils.handleUnhandledKeyEvent(root, event);
    }
}
