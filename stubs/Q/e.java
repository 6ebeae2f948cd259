package Q;

import android.view.accessibility.AccessibilityNodeInfo;

// Stand-in for androidx.core AccessibilityNodeInfoCompat (wraps the platform node `a`).
public class e {
    public final AccessibilityNodeInfo a;

    public e(AccessibilityNodeInfo a) {
        this.a = a;
    }
}
