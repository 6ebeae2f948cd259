/*
 * Click handler for the playlist screen, chosen by an action code. Code 0 starts adding a playlist
 * directly; any other code opens a popup menu whose items are handled by a new PlaylistFileHandler
 * on the same activity.
 */
package app.tv.handlers;

import androidx.appcompat.widget.PopupMenu;

import android.view.Gravity;
import android.view.View;

import com.weltetec.info.tv.TvPlaylistActivity;

import attrs.AttrResources;

import android.view.MenuInflater;

import app.player.handlers.MenuResources;

public final class PlaylistMenuClickListener implements View.OnClickListener {
    public final int action;
    public final TvPlaylistActivity activity;

    public PlaylistMenuClickListener(
            TvPlaylistActivity tvPlaylistActivity,
            int actionCode
    ) {
        this.action = actionCode;
        this.activity = tvPlaylistActivity;
    }

    @Override
    public final void onClick(
            View view
    ) {
        switch (this.action) {
            case 0:
                this.activity.onAddClicked();
                return;
            default:
                // The popup uses the popupMenuStyle attribute and is always anchored to
                // binding.menuButton, whichever view was clicked.
                final PopupMenu popup = new PopupMenu(activity, activity.binding.menuButton, Gravity.NO_GRAVITY, AttrResources.popupMenuStyle, 0);

                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(MenuResources.menu_playlist, popup.getMenu());
                popup.setOnMenuItemClickListener(new PlaylistFileHandler(activity));

                popup.show();
        }
    }
}
