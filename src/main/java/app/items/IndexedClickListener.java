package app.items;

import android.view.View;
import android.widget.AdapterView;

import app.dialogs.LinksDialogFragment;

/**
 * Row tap in a list dialog. Kind 3: the links dialog plays the channel starting at the tapped link,
 * then closes.
 */
public final class IndexedClickListener implements AdapterView.OnItemClickListener {
    public final LinksDialogFragment dialog;

    public IndexedClickListener(int kind, LinksDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LinksDialogFragment f = dialog;
        LinksDialogFragment.startPlayer(f.app, f.requireActivity(), f.title, f.url, position, f.isEncoded);
        f.dismiss();
    }
}
