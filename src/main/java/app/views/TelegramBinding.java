/*
 * A plain holder for the Telegram dialog's views. The constructor stores the four views as given,
 * without checks, and the final fields never change afterwards, so callers must pass every view
 * already found.
 */
package app.views;

import android.widget.Button;
import android.widget.RelativeLayout;

import com.google.android.material.card.MaterialCardView;

/** Views of dialog_telegram (app.dialogs.TelegramDialog): root, the notice card and its two buttons. */
public final class TelegramBinding {
    public final RelativeLayout root;
    public final MaterialCardView cardView;
    public final Button joinButton;
    public final Button laterButton;

    public TelegramBinding(RelativeLayout root, MaterialCardView cardView, Button joinButton, Button laterButton) {
        this.root = root;
        this.cardView = cardView;
        this.joinButton = joinButton;
        this.laterButton = laterButton;
    }
}
