package viewbinding;

import android.view.View;
import android.view.ViewGroup;

// Stand-in for androidx.viewbinding.ViewBindings.findChildViewById (viewbinding is not served):
// the first view with the id among the children of `rootView` (depth first), or null.
public final class ViewBindings {
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i).findViewById(id);
            if (child != null) return child;
        }
        return null;
    }
}
