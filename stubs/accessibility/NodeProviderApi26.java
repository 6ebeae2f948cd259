package accessibility;

import app.holder.DispatchHolder;

// Stand-in for androidx.core AccessibilityNodeProviderCompat.AccessibilityNodeProviderApi26
// (package-private in androidx.core).
public class NodeProviderApi26 extends NodeProviderApi19 {
    public NodeProviderApi26(DispatchHolder compat) {
        super(compat);
    }
}
