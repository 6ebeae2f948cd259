package app.dialogs;

import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;

import android.content.DialogInterface;

/**
 * Passes the captured parameters, dialog and player to TrackSelectionDialog.handleConfirm. The
 * button that was pressed is ignored.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
  public final TrackSelectionParameters parameters;
  public final TrackSelectionDialog dialog;
  public final Player player;

  public ConfirmClickListener(TrackSelectionParameters parameters, TrackSelectionDialog dialog, Player player) {
    this.parameters = parameters;
    this.dialog = dialog;
    this.player = player;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    TrackSelectionDialog.handleConfirm(parameters, dialog, player);
  }
}
