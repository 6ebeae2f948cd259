/*
 * Sets a PlaylistOption's selected value from the action code: 0 sets it to 0, and any other code
 * sets it to 1. Each case then calls refresh().
 */
package app.dialogs;

import app.options.PlaylistOption;

import android.view.View;

public final class ToggleClickListener implements View.OnClickListener {
  public final PlaylistOption target;
  public final int action;

  public ToggleClickListener(PlaylistOption option, int actionType) {
    this.action = actionType;
    this.target = option;
  }

  @Override
  public final void onClick(View clickedView) {
    switch (action) {
      case 0:
        target.selected = 0;
        target.refresh();
        return;
      default:
        target.selected = 1;
        target.refresh();
    }
  }
}
