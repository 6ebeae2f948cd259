/*
 * Acts on a playlist card's edit or delete button. Action 0 opens the edit dialog filled in with
 * the playlist's name and url, together with a PlaylistUpdateListener that carries the bound
 * position. Any other action removes the entry through AppUtils and takes it out of the adapter's
 * list. It then copies that list to the playlist screen and has the screen show the playlists
 * again.
 */
package app.tv.list;

import android.view.View;

import app.model.PlaylistItem;
import app.prompt.PlaylistDialogs;
import app.ui.PlaylistUpdateListener;
import app.util.AppUtils;

import com.weltetec.info.tv.TvPlaylistActivity;

import java.util.ArrayList;

public final class PlaylistButtonClickListener implements View.OnClickListener {
    public final int action;
    public final PlaylistAdapter adapter;
    public final PlaylistItem playlist;
    public final int position;

    public PlaylistButtonClickListener(PlaylistAdapter adapter, PlaylistItem playlist, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.playlist = playlist;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                PlaylistAdapter adapter = this.adapter;
                String name = playlist.name;
                String url = playlist.url;
                int position = this.position;
                // The update listener gets the position from bind time and action code 1.
                PlaylistUpdateListener listener = new PlaylistUpdateListener(adapter, name, url, position, 1);
                PlaylistDialogs.showPlaylistDialog(adapter.activity, "Edit Playlist", "Update", name, url, listener);
                break;
            }
            default: {
                String name = playlist.name;
                AppUtils.removePlaylistEntry(adapter.activity, name, playlist.url);
                // The row's current position: rows above it may have gone since it was bound.
                int position = adapter.playlists.indexOf(playlist);
                adapter.playlists.remove(position);
                // The screen gets its own copy, so later changes to the adapter's list do not
                // reach it.
                ArrayList list = new ArrayList(adapter.playlists);
                ((TvPlaylistActivity) adapter.store.activity).playlists = list;
                // Dropping the held holder lets the next bind of focusedPosition adopt a fresh
                // one.
                adapter.selectedHolder = null;
                // Focus steps back one row when it points past the new end. For example, three
                // playlists with focus on 2, after any delete: size 2, so focus becomes 1.
                // Deleting the only playlist leaves focus at -1.
                adapter.focusedPosition = adapter.focusedPosition >= adapter.playlists.size() ? adapter.focusedPosition - 1 : adapter.focusedPosition;
                adapter.notifyItemRemoved(position);
                // The screen rebuilds the list, so every row is bound at its new position.
                ((TvPlaylistActivity) adapter.store.activity).showPlaylists();
                break;
            }
        }
    }
}
