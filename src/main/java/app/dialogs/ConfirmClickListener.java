package app.dialogs;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;

import android.content.DialogInterface;

/**
 * Passes the captured app, dialog and item to ConfirmDialogFragment.handleConfirm. The button that
 * was pressed is ignored.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
  public final TrackSelectionParameters app;
  public final ConfirmDialogFragment dialog;
  public final Player item;

  public ConfirmClickListener(TrackSelectionParameters app, ConfirmDialogFragment dialog, Player item) {
    this.app = app;
    this.dialog = dialog;
    this.item = item;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    ConfirmDialogFragment dialog = this.dialog;
    Player item = this.item;
    ConfirmDialogFragment.handleConfirm(app, dialog, item);
  }
}
