package keyevents;

import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

// Stand-in for androidx.core ViewCompat.UnhandledKeyEventManager's state (kept in a view tag).
public class UnhandledKeyManager {
    public WeakHashMap<View, Boolean> listenerViews;
    public SparseArray<WeakReference<View>> capturedKeys;
    public Reference<KeyEvent> lastEvent;
}
