/*
 * Receives the edited name and address from the playlist dialog and applies them in three places.
 * It updates the stored entry through AppUtils.updateEntry, replaces the adapter's row, and gives
 * the owning activity a fresh copy of the adapter's list. Both branches do the same work with
 * different adapter and activity classes, and the row is then redrawn.
 */
package app.ui;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.FileSavedListener;
import app.model.PlaylistItem;
import app.util.AppUtils;

import com.weltetec.info.PlaylistActivity;
import com.weltetec.info.tv.TvPlaylistActivity;

import java.util.ArrayList;

/**
 * OK of the "Edit Playlist" dialog: replaces the stored entry (oldName, oldUrl) and the row at
 * position. Kind 0 is the phone list (PlaylistListAdapter), any other the TV list
 * (app.tv.list.PlaylistAdapter).
 */
public final class PlaylistUpdateListener implements FileSavedListener {
    public final RecyclerView.Adapter adapter;
    public final String oldName;
    public final String oldUrl;
    /**
     * Captured when the dialog opened. set throws IndexOutOfBoundsException for a position outside
     * the current list.
     */
    public final int position;
    public final int kind;

    public PlaylistUpdateListener(RecyclerView.Adapter adapter, String oldName, String oldUrl, int position, int kind) {
        this.adapter = adapter;
        this.oldName = oldName;
        this.oldUrl = oldUrl;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onFileSaved(String name, String url) {
        switch (kind) {
            case 0:
                PlaylistListAdapter list = (PlaylistListAdapter) adapter;
                // The old name and address identify which stored entry is replaced.
                AppUtils.updateEntry(list.activity, oldName, oldUrl, name, url);
                list.playlists.set(position, new PlaylistItem(name, url));
                ((PlaylistActivity) list.store.activity).playlists = new ArrayList(list.playlists);
                break;
            default:
                app.tv.list.PlaylistAdapter tv = (app.tv.list.PlaylistAdapter) adapter;
                AppUtils.updateEntry((FragmentActivity) tv.activity, oldName, oldUrl, name, url);
                tv.playlists.set(position, new PlaylistItem(name, url));
                ((TvPlaylistActivity) tv.store.activity).playlists = new ArrayList(tv.playlists);
                break;
        }
        // Redraws only this row. For the phone list, onBindViewHolder then attaches listeners that
        // carry the new PlaylistItem.
        adapter.notifyItemChanged(position);
    }
}
