package app.store;

import android.app.Activity;

/**
 * The playlist screen a playlist adapter belongs to (PlaylistActivity on the phone,
 * TvPlaylistActivity on TV); edits copy the adapter's list back to its playlists.
 */
public final class PlaylistStore {
    public final Activity activity;

    public PlaylistStore(Activity activity) {
        this.activity = activity;
    }
}
