/*
 * Inflates the phone home list layout without a parent, looks up its four child views by id and
 * wraps them, with the root, in one holder whose fields are final. The root is cast to
 * LinearLayout and each child to its widget type, so a layout whose ids or widget types no longer
 * match fails here rather than later in the fragment.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;

/**
 * Views of fragment_channel (the phone home list, ChannelsFragment): the LinearLayout root, the
 * group tabs, the SwipeRefreshLayout, the list and the empty text.
 */
public final class ChannelsBinding {
    public final LinearLayout root;
    public final TabLayout tabs;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final TextView emptyText;

    public ChannelsBinding(LinearLayout root, TabLayout tabs, SwipeRefreshLayout swipeRefresh, RecyclerView recyclerView, TextView emptyText) {
        this.root = root;
        this.tabs = tabs;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    /**
     * With a null parent and attachToRoot false, the caller must attach the returned root to its
     * own container.
     */
    public static ChannelsBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(LayoutResources.fragment_channel, null, false);
        // The order of ids fixes each view's index in views: 0 tabs, 1 refresh layout, 2 list, 3
        // empty text, matching the casts in the return below.
        int[] ids = {IdResources.tab_layout, IdResources.refresh_layout, IdResources.recycler_view, IdResources.not_available};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = view.findViewById(ids[i]);
            // The first id not found stops the loop and throws with that id's resource name, so a
            // partly filled binding is never returned.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new ChannelsBinding((LinearLayout) view, (TabLayout) views[0], (SwipeRefreshLayout) views[1], (RecyclerView) views[2], (TextView) views[3]);
    }
}
