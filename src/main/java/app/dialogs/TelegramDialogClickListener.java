/*
 * Maps an action code to a TelegramDialog call: 0 and 1 dismiss it, while 2 and any other value
 * call openTelegram.
 */
package app.dialogs;

import android.view.View;

public final class TelegramDialogClickListener implements View.OnClickListener {
  public final int action;
  public final TelegramDialog dialog;

  public TelegramDialogClickListener(TelegramDialog dialog, int action) {
    this.action = action;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(View view) {
    switch (action) {
      case 0:
        dialog.dismiss();
        break;
      case 1:
        dialog.dismiss();
        break;
      case 2:
        dialog.openTelegram();
        break;
      default:
        dialog.openTelegram();
        break;
    }
  }
}
