/*
 * Shows a titled list of link strings in a transparent, cancelable dialog and has the static
 * helper that starts playback. onCreateView inflates the layout and looks up the list and title
 * views. If one is missing it throws a NullPointerException naming it. Otherwise it binds links
 * through an ArrayAdapter, makes a tap on the root dismiss the dialog, and sends item taps to an
 * IndexedClickListener. title and links are read in onCreateView, so they must be set by then.
 */
package app.dialogs;

import app.clicks.DismissClickListener;
import app.items.IndexedClickListener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.util.AppUtils;

import com.weltetec.info.PlayerActivity;
import com.weltetec.info.app.ProApplication;

import java.util.ArrayList;

public final class LinksDialogFragment extends DialogFragment {
  public String url;
  public ArrayList links;
  public String title;
  public boolean isEncoded;
  public ProApplication app;
  public LinksBinding binding;

  public static void startPlayer(
      ProApplication application,
      FragmentActivity context,
      String title,
      String links,
      int position,
      boolean isEncoded) {
    // If the application still holds a player activity in picture-in-picture mode (API 24 and up),
    // the running player takes the new source and no activity is started. Otherwise that activity
    // is cleared from the application and finished, and a new PlayerActivity gets links, title,
    // position and isEncoded as extras.
    Activity activity = application.playerActivity;

    if (activity != null) {
      // A player in picture-in-picture mode is reused instead of being restarted
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode()) {
        application.runningPlayer.onSourceSelected(position, title, links, isEncoded);
        return;
      }

      // The reference is cleared before finish so a later call does not reach this finishing
      // activity.
      application.playerActivity = null;
      activity.finish();
    }

    Intent intent = new Intent(context, PlayerActivity.class);
    intent.putExtra("links", links);
    intent.putExtra("title", title);
    intent.putExtra("position", position);
    intent.putExtra("isEncoded", isEncoded);

    context.startActivity(intent);
  }

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // A transparent window background means only the inflated layout draws anything.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView =
        inflater.inflate(LayoutResources.dialog_links, null, false);
    // viewId always holds the ID being checked, so the error below names the first view that was
    // missing.
    int viewId = IdResources.link_listView;
    ListView linkList = (ListView) AppUtils.findViewByIdRecursive(rootView, viewId);
    if (linkList != null) {
      viewId = IdResources.title_textView;
      TextView titleText = (TextView) AppUtils.findViewByIdRecursive(rootView, viewId);
      if (titleText != null) {
        binding = new LinksBinding((RelativeLayout) rootView, 20, linkList);
        titleText.setText(title);
        rootView.setOnClickListener(new DismissClickListener(10, this));
        ArrayAdapter linkAdapter =
            new ArrayAdapter<>(requireContext(), LayoutResources.item_listview, IdResources.list_textview, links);
        // The adapter is backed by the links list itself.
        binding.listView.setAdapter(linkAdapter);
        binding.listView.setOnItemClickListener(new IndexedClickListener(3, this));
        return binding.root;
      }
    }
    String missingId = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
