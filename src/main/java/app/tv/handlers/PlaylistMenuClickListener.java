package app.tv.handlers;

import popup.MainBinding;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.weltetec.info.tv.TvPlaylistActivity;

import menu.MenuBuilder;
import menu.MenuPopupHelper;
import menu.PopupDismissListener;

import attrs.AttrResources;

import inflater.SupportMenuInflater;

import app.player.handlers.MenuResources;

import handlers.ControllerVisibilityCallback;

/**
 * Action 0 adds a playlist; any other code opens the playlist popup menu anchored on the menu
 * button.
 */
public final class PlaylistMenuClickListener implements View.OnClickListener {
    public final int action;
    public final TvPlaylistActivity activity;

    public PlaylistMenuClickListener(
            TvPlaylistActivity tvPlaylistActivity,
            int i
    ) {
        this.action = i;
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
                final MainBinding temp6 = new MainBinding();

                // The menu and the anchor are stored on the binding before the callback and popup
                // are created, because both of those receive the binding.
                final MenuBuilder temp1 = new MenuBuilder(context);
                temp6.anchor = imageButton;
                temp6.menu = temp1;

                temp1.callback = new ControllerVisibilityCallback(19, temp6);

                final MenuPopupHelper temp2 = new MenuPopupHelper(
                        popupStyle, context, imageButton,
                        temp1, false
                );

                temp6.popupHelper = temp2;
                // Gravity 0 is Gravity.NO_GRAVITY.
                temp2.gravity = 0;
                temp2.onDismissListener = new PopupDismissListener(
                        1,
                        temp6
                );

                SupportMenuInflater inflater = new SupportMenuInflater(context);
                inflater.inflate(MenuResources.menu_playlist, (MenuBuilder) temp6.menu);
                // The listener is set after inflation and before the popup is shown.
                temp6.listener = new PlaylistFileHandler(activity);

                final MenuPopupHelper popup = (MenuPopupHelper) temp6.popupHelper;

                // A second click while the popup is open does nothing. A popup with no anchor view
                // throws instead of showing.
                if (!popup.isShowing()) {
                    if (popup.anchorView == null) {
                        throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
                    } else {
                        popup.showPopup(0, 0, false, false);
                    }
                }
        }
    }
}
