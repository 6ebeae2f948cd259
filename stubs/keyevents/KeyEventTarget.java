package keyevents;

import android.view.KeyEvent;

// Stand-in for androidx.core.view.KeyEventDispatcher.Component.
public interface KeyEventTarget {
    boolean superDispatchKeyEvent(KeyEvent event);
}
