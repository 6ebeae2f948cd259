package accessibility;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import app.holder.DispatchHolder;

// Stand-in for androidx.core AccessibilityNodeProviderCompat.AccessibilityNodeProviderApi19
// (package-private in androidx.core): the platform provider that forwards to the compat provider
// (DispatchHolder kind 27).
public class NodeProviderApi19 extends AccessibilityNodeProvider {
    final DispatchHolder compat;

    public NodeProviderApi19(DispatchHolder compat) {
        this.compat = compat;
    }

    /**
     * Unlike androidx, findAccessibilityNodeInfosByText isn't overridden here, so text searches
     * get the platform's null instead of reaching compat.
     */
    @Override
    public AccessibilityNodeInfo createAccessibilityNodeInfo(int virtualViewId) {
        AccessibilityNodeInfoCompat node = compat.createAccessibilityNodeInfo(virtualViewId);
        return node == null ? null : node.unwrap();
    }

    @Override
    public AccessibilityNodeInfo findFocus(int focus) {
        AccessibilityNodeInfoCompat node = compat.findFocus(focus);
        return node == null ? null : node.unwrap();
    }

    @Override
    public boolean performAction(int virtualViewId, int action, Bundle arguments) {
        return compat.performAction(virtualViewId, action, arguments);
    }
}
