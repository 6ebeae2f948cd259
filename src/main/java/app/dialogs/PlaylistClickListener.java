package app.dialogs;

import android.content.Intent;
import android.view.View;

import app.prompt.PlaylistDialogs;

/**
 * Buttons of the playlist source dialog: 0 cancels, 1 picks an M3U file (the result goes to
 * FilePickHandler), 2 asks for a name and address.
 */
public final class PlaylistClickListener implements View.OnClickListener {
    public final PlaylistDialogFragment dialog;
    public final int action;

    public PlaylistClickListener(PlaylistDialogFragment dialog, int action) {
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                dialog.resultLauncher.launch(intent);
                break;
            default:
                PlaylistDialogs.showPlaylistDialog(dialog.activity, "Add Playlist", "Add", "", "", new FilePickHandler(dialog));
                dialog.dismiss();
                break;
        }
    }
}
