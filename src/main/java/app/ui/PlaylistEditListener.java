/*
 * Handles the edit and delete buttons of a playlist row, chosen by kind. Kind 0 opens the shared
 * playlist dialog, prefilled with the row's name and URL, and hands the result to a
 * PlaylistUpdateListener that carries the row position. Any other kind deletes the playlist from
 * storage and from the adapter, then refreshes the activity's copy and the list.
 */
package app.ui;

import app.prompt.PlaylistDialogs;
import app.model.PlaylistItem;
import app.util.AppUtils;

import android.view.View;

import com.weltetec.info.PlaylistActivity;

import java.util.ArrayList;

public final class PlaylistEditListener implements View.OnClickListener
{

    public final int kind;

    public final PlaylistListAdapter owner;
    public final PlaylistItem playlist;
    public final int position;


    public PlaylistEditListener(PlaylistListAdapter adapter, PlaylistItem playlist, int position, int kind) {

        this.kind = kind;

        this.owner = adapter;

        this.playlist = playlist;

        this.position = position;

    }


    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                PlaylistListAdapter adapter = this.owner;

                PlaylistItem playlist = this.playlist;

                String name = playlist.name;

                String url = playlist.url;

                // The listener receives the playlist's current name and URL as well as the adapter
                // and row position.
                PlaylistUpdateListener listener = new PlaylistUpdateListener(adapter, name, url, this.position, 0);

                PlaylistDialogs.showPlaylistDialog(adapter.activity, "Edit Playlist", "Update", name, url, listener);

                break;
            default:
                PlaylistListAdapter listAdapter = this.owner;

                PlaylistItem item = this.playlist;

                String itemName = item.name;

                // The stored entry is removed before the list row, which is found by its item:
                // rows above it may have gone since it was bound.
                AppUtils.removePlaylistEntry(listAdapter.activity, itemName, item.url);

                // Removal is by item, so the row goes regardless of where it now sits in the list.
                listAdapter.playlists.remove(item);

                PlaylistActivity playlistActivity = (PlaylistActivity) listAdapter.store.activity;

                // The activity gets its own copy, so later changes to the adapter's list do not
                // alter it.
                ArrayList playlists = new ArrayList(listAdapter.playlists);

                playlistActivity.playlists = playlists;
                playlistActivity.showList(true); // the empty view once the last one is gone

                // notifyDataSetChanged redraws every row from the shortened list.
                listAdapter.notifyDataSetChanged();

                break;
        }
    }
}
