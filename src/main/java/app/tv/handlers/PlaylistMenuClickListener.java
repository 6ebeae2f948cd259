package app.tv.handlers;

import androidx.appcompat.widget.PopupMenu;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.weltetec.info.tv.TvPlaylistActivity;

import attrs.AttrResources;

import android.view.MenuInflater;

import app.player.handlers.MenuResources;

/**
 * Action 0 adds a playlist; any other code opens the playlist popup menu anchored on the menu
 * button.
 */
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
                int defaultPosition = TvPlaylistActivity.DEFAULT_POSITION;
                this.activity.onAddClicked();
                return;
            default:
                final TvPlaylistActivity activity = this.activity;

                final ImageButton imageButton = (ImageButton) activity.binding.menuButton;
                final Context context = activity;

                final int popupStyle = (AttrResources.popupMenuStyle);
                final PopupMenu temp6 = new PopupMenu(context, imageButton, 0, popupStyle, 0);

                // Gravity 0 is Gravity.NO_GRAVITY.
                MenuInflater inflater = temp6.getMenuInflater();
                inflater.inflate(MenuResources.menu_playlist, temp6.getMenu());
                // The listener is set after inflation and before the popup is shown.
                temp6.setOnMenuItemClickListener(new PlaylistFileHandler(activity));

                // A second click while the popup is open does nothing. A popup with no anchor view
                // throws instead of showing.
                temp6.show();
        }
    }
}
