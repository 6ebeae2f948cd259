package app.downloads;

import app.dialogs.FileSavedListener;

import com.weltetec.info.PlaylistActivity;

/**
 * Told when the playlist dialog has stored a new playlist (PlaylistDialogFragment.savedListener).
 * Kind 14: the phone playlist screen shows the stored list again.
 */
public final class PlaylistSavedListener implements FileSavedListener {
    public final int kind;
    public final Object target;

    public PlaylistSavedListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFileSaved(String fileName, String filePath) {
        switch (kind) {
            default:
                ((PlaylistActivity) target).refreshPlaylists();
                break;
        }
    }
}
