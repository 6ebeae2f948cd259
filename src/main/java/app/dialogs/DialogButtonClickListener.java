/*
 * Handles clicks on a TrackSelectionDialog button, choosing by action code: 0 only dismisses. Any
 * other value first calls the dialog's stored listener with BUTTON_POSITIVE on its dialogRef, then
 * dismisses.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.view.View;

public final class DialogButtonClickListener implements View.OnClickListener {
  public final int action;
  public final TrackSelectionDialog dialog;

  public DialogButtonClickListener(TrackSelectionDialog dialog, int action) {
    this.action = action;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0:
        dialog.dismiss();
        break;

      default:
        // Direct positive action
        dialog.listener.onClick(dialog.dialogRef, DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
        break;
    }
  }
}
