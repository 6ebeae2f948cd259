package transition;

import android.view.ViewGroup;

// Stand-in for androidx.transition ViewGroupUtils.suppressLayout (ViewGroup.suppressLayout).
public final class LayoutSuppression {
    public static void suppressLayout(ViewGroup group, boolean suppress) {
        // Calls the API 29 method at every level, with no hidden-method fallback as in androidx.
        group.suppressLayout(suppress);
    }
}
