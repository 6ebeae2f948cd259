package Q;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import app.holder.DispatchHolder;

// Stand-in for androidx.core AccessibilityNodeProviderCompat.AccessibilityNodeProviderApi19: the
// platform provider that forwards to the compat provider (DispatchHolder kind 27).
public class f_2 extends AccessibilityNodeProvider {
    final DispatchHolder compat;

    public f_2(DispatchHolder compat) {
        this.compat = compat;
    }

    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        e node = compat.getCachedItem(virtualViewId);
        return node == null ? null : node.a;
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        e node = compat.getCachedEntry(focus);
        return node == null ? null : node.a;
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return compat.onExtraCommand(virtualViewId, action, arguments);
    }
}
