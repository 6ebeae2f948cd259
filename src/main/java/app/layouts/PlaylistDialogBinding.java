package app.layouts;

import android.view.View;

/** The views of dialog_playlist (PlaylistDialogFragment): its root and its three buttons. */
public final class PlaylistDialogBinding {
    public final View root;
    public final View addPlaylistCard;
    public final View cancelBtn;
    public final View pickPlaylistCard;

    public PlaylistDialogBinding(View root, View addPlaylistCard, View cancelBtn, View pickPlaylistCard) {
        this.root = root;
        this.addPlaylistCard = addPlaylistCard;
        this.cancelBtn = cancelBtn;
        this.pickPlaylistCard = pickPlaylistCard;
    }
}
