package Q;

import app.holder.DispatchHolder;

// Stand-in for androidx.core AccessibilityNodeProviderCompat.AccessibilityNodeProviderApi26.
public class g_2 extends f_2 {
    public g_2(DispatchHolder compat) {
        super(compat);
    }
}
