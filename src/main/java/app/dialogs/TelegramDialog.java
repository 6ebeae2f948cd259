/*
 * A plain Dialog, built from MainActivity, that offers to open a given link. onCreate inflates the
 * layout and throws a NullPointerException naming the first missing view among the card, join and
 * later views. It then puts TelegramDialogClickListener on four views: the later button and the
 * root dismiss, while the join button and the card call openTelegram. openTelegram dismisses, then
 * fires an ACTION_VIEW intent for the link and shows a toast if no activity can handle it.
 */
package app.dialogs;

import app.views.TelegramBinding;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.util.AppUtils;

import com.weltetec.info.MainActivity;
import com.google.android.material.card.MaterialCardView;

public final class TelegramDialog extends Dialog {
  public TelegramBinding binding;
  public final String link;

  public TelegramDialog(MainActivity context, String link) {
    super(context);
    this.link = link;
  }

  public final void openTelegram() {
    try {
      // The dialog is dismissed before the intent is sent, so it stays closed even when no handler
      // exists and only the toast appears.
      dismiss();
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setData(Uri.parse(link));
      getContext().startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Toast.makeText(getContext(), "Telegram not installed", Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View rootView = getLayoutInflater().inflate(LayoutResources.dialog_telegram, null, false);
    int viewId = IdResources.card_view;
    MaterialCardView cardView = (MaterialCardView) AppUtils.findViewByIdRecursive(rootView, viewId);
    if (cardView != null) {
      viewId = IdResources.join_tg_btn;
      Button joinButton = (Button) AppUtils.findViewByIdRecursive(rootView, viewId);
      if (joinButton != null) {
        viewId = IdResources.later_btn;
        Button laterButton = (Button) AppUtils.findViewByIdRecursive(rootView, viewId);
        if (laterButton != null) {
          binding = new TelegramBinding((RelativeLayout) rootView, cardView, joinButton, laterButton);
          setContentView((RelativeLayout) rootView);
          binding.laterButton.setOnClickListener(new TelegramDialogClickListener(this, 0));
          binding.root.setOnClickListener(new TelegramDialogClickListener(this, 1));
          binding.joinButton.setOnClickListener(new TelegramDialogClickListener(this, 2));
          binding.cardView.setOnClickListener(new TelegramDialogClickListener(this, 3));
          return;
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
