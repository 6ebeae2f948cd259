package app.dialogs;

import app.core.AppHolder;
import app.binding.ListenerBinder;

import android.content.DialogInterface;

/**
 * Passes the captured app, dialog and item to ConfirmDialogFragment.handleConfirm. The button that
 * was pressed is ignored.
 */
public final class ConfirmClickListener implements DialogInterface.OnClickListener {
  public final AppHolder app;
  public final ConfirmDialogFragment dialog;
  public final ListenerBinder item;

  public ConfirmClickListener(AppHolder app, ConfirmDialogFragment dialog, ListenerBinder item) {
    this.app = app;
    this.dialog = dialog;
    this.item = item;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    ConfirmDialogFragment dialog = this.dialog;
    ListenerBinder item = this.item;
    ConfirmDialogFragment.handleConfirm(app, dialog, item);
  }
}
