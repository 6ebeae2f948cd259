/*
 * Uses the show event because the dialog's buttons can only be fetched once it is shown. It hands
 * them to a DialogButtonKeyListener and registers itself as the dismiss listener.
 */
package app.tv.list;

import android.content.DialogInterface;
import android.content.res.ColorStateList;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import app.player.handlers.ColorResources;
import com.google.android.material.button.MaterialButton;

/**
 * Styles the favorite dialog when it appears and installs D-pad handling for its two buttons.
 * However the dialog closes (Yes, No or Back), favoriteDialogOpen is cleared again.
 */
public final class FavoriteDialogShowListener implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {
    public final ChannelAdapter adapter;
    public final AlertDialog dialog;

    public FavoriteDialogShowListener(ChannelAdapter adapter, AlertDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        AlertDialog dialogHandle = dialog;
        // These casts hold only if the dialog theme inflates Material buttons.
        MaterialButton positiveBtn = (MaterialButton) dialogHandle.getButton(DialogInterface.BUTTON_POSITIVE);
        MaterialButton negativeBtn = (MaterialButton) dialogHandle.getButton(DialogInterface.BUTTON_NEGATIVE);
        ColorStateList focusedColor = ColorStateList.valueOf(ContextCompat.getColor(adapter.context, ColorResources.tv_focused_color));
        // Yes starts tinted because the key listener treats its first button, here Yes, as focused
        // at the start.
        positiveBtn.setBackgroundTintList(focusedColor);
        dialogHandle.setOnKeyListener(new DialogButtonKeyListener(positiveBtn, negativeBtn, focusedColor));
        // The dismiss listener is only installed here, once the dialog has been shown.
        dialogHandle.setOnDismissListener(this);
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        adapter.favoriteDialogOpen = false;
    }
}
