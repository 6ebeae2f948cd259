package app.layouts;

import android.view.View;

/** The views of dialog_playlist (PlaylistDialogFragment) that it reads: its root and two of its buttons. */
public final class PlaylistDialogBinding {
    public final View root;
    public final View addPlaylistCard;
    public final View pickPlaylistCard;

    public PlaylistDialogBinding(View root, View addPlaylistCard, View cancelBtn, View pickPlaylistCard) {
        this.root = root;
        this.addPlaylistCard = addPlaylistCard;
        this.pickPlaylistCard = pickPlaylistCard;
    }
}
