package app.dialogs;

import android.widget.ListView;
import android.widget.RelativeLayout;

/** Views of dialog_links (LinksDialogFragment): the root and the list of a channel's links. */
public final class LinksBinding {
    public final RelativeLayout root;
    public final ListView listView;

    public LinksBinding(RelativeLayout root, int kind, ListView listView) {
        this.root = root;
        this.listView = listView;
    }
}
