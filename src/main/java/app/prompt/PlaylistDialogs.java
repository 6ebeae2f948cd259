package app.prompt;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.dialogs.FileSavedListener;
import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.ui.PlaylistClickListener;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The playlist name/address dialog (dialog_add_playlist), used to add a playlist from an address
 * and to edit one. Its OK button (ui.PlaylistClickListener kind 1) checks both fields, hands them
 * to the listener and closes the dialog; an empty field keeps it open with an error.
 */
public final class PlaylistDialogs {
    public final TextInputEditText nameInput;
    public final TextInputEditText urlInput;

    public PlaylistDialogs(TextInputEditText nameInput, TextInputEditText urlInput) {
        this.nameInput = nameInput;
        this.urlInput = urlInput;
    }

    public static AlertDialog showPlaylistDialog(Context context, String title, String okText, String name, String url, FileSavedListener listener) {
        View view = LayoutInflater.from(context).inflate(LayoutResources.dialog_add_playlist, null, false);
        PlaylistDialogs views = new PlaylistDialogs(
                (TextInputEditText) view.findViewById(IdResources.playlist_name),
                (TextInputEditText) view.findViewById(IdResources.playlist_url));
        views.nameInput.setText(name);
        views.urlInput.setText(url);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(okText, null)
                .setNegativeButton("Cancel", null)
                .create();
        dialog.show();
        // Set after show(): the button's own listener would close the dialog even on an error.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new PlaylistClickListener(views, dialog, listener, 1));
        return dialog;
    }
}
