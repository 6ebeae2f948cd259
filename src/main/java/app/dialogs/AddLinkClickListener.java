/*
 * Handles the positive button of an add-link dialog. If the URL field is empty it shows a toast
 * and goes no further. Otherwise it appends each non-empty header field to the URL and packs the
 * result, the optional title and the spinner position into a LinkItem. It then starts
 * PlayerActivity with that item under "links_model" and dismisses the dialog. The listener only
 * keeps the views passed to its constructor and reads their text at click time.
 */
package app.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Spinner;
import android.widget.Toast;

import com.weltetec.info.PlayerActivity;
import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AlertDialog;
import app.model.LinkItem;

public final class AddLinkClickListener implements DialogInterface.OnClickListener {
  public final TextInputEditText urlInput;
  public final Context context;
  public final TextInputEditText cookieInput;
  public final TextInputEditText refererInput;
  public final TextInputEditText originInput;
  public final TextInputEditText userAgentInput;
  public final TextInputEditText titleInput;
  public final Spinner qualitySpinner;
  public final AlertDialog dialog;

  public AddLinkClickListener(
      TextInputEditText url,
      Context context,
      TextInputEditText cookies,
      TextInputEditText referer,
      TextInputEditText origin,
      TextInputEditText userAgent,
      TextInputEditText title,
      Spinner quality,
      AlertDialog dialog) {
    this.urlInput = url;
    this.context = context;
    this.cookieInput = cookies;
    this.refererInput = referer;
    this.originInput = origin;
    this.userAgentInput = userAgent;
    this.titleInput = title;
    this.qualitySpinner = quality;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(DialogInterface dialogInterface, int which) {
    String url = urlInput.getText().toString();

    // TextUtils.isEmpty only checks for null or zero length, so a URL made of spaces passes this
    // check and is sent on.
    if (TextUtils.isEmpty(url)) {
      Toast.makeText(context, "Url is empty!", Toast.LENGTH_SHORT).show();
    } else {
      String cookie = cookieInput.getText().toString();
      String referer = refererInput.getText().toString();
      String origin = originInput.getText().toString();
      String userAgent = userAgentInput.getText().toString();
      String title = titleInput.getText().toString();

      if(!TextUtils.isEmpty(referer)) {
        url = url + (url.contains("|") ? "&" : "|") + "referer=" + referer;
      }
      if(!TextUtils.isEmpty(origin)) {
        url = url + (url.contains("|") ? "&" : "|") + "origin=" + origin;
      }
      if(!TextUtils.isEmpty(userAgent)) {
        url = url + (url.contains("|") ? "&" : "|") + "User-Agent=" + userAgent;
      }
      if(!TextUtils.isEmpty(cookie)) {
        url = url + (url.contains("|") ? "&" : "|") + "cookie=" + cookie;
      }
      // An empty title is stored as null instead of "".
      if(TextUtils.isEmpty(title)) {
        title = null;
      }
      // The spinner's selected index is passed on unchanged as the item's position.
      int position = qualitySpinner.getSelectedItemPosition();
      LinkItem item = new LinkItem();
      item.name = null;
      item.url = url;
      item.title = title;
      item.extra = null;
      item.position = position;
      Intent intent = new Intent(context, PlayerActivity.class);
      intent.putExtra("links_model", item);
      context.startActivity(intent);
      // dismiss is only called on this branch; the empty-URL branch does not call it.
      dialog.dismiss();
    }
  }
}
