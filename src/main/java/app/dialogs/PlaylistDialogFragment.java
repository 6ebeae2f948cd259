/*
 * Shows a transparent, cancelable dialog with three controls: cancel, pick a playlist file, and
 * add a playlist from a URL. Each control gets a PlaylistClickListener with its own action code.
 * onAttach registers a StartActivityForResult launcher whose results go to a FilePickHandler,
 * which reads the picked file and calls saveToFile. saveToFile writes the content into the app's
 * external files folder under a name that does not clash, records it through AppUtils and notifies
 * savedListener. activity and savedListener are not set in this class and must hold values before
 * a save.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.player.handlers.IdResources;
import app.player.handlers.LayoutResources;
import app.util.AppUtils;

import app.downloads.PlaylistSavedListener;
import app.layouts.PlaylistDialogBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

public final class PlaylistDialogFragment extends DialogFragment {
  public FragmentActivity activity;
  public PlaylistDialogBinding binding;
  public PlaylistSavedListener savedListener;
  public ActivityResultLauncher resultLauncher;

  @Override
  public final Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setCancelable(true);
    dialog.setCanceledOnTouchOutside(true);
    return dialog;
  }

  /**
   * If the name is taken it tries "1_name", "2_name" and so on until it finds a free one; e.g.
   * with list.m3u and 1_list.m3u present it writes 2_list.m3u. The entry and callback get the
   * original fileName but the path of the file actually written.
   */
  public final void saveToFile(String fileName, String content) throws IOException {
    Context context = activity;
    File file = resolveInFolder(context.getExternalFilesDir(null), fileName);

    int counter = 1;
    while (file.exists()) {
      File altFile = resolveInFolder(context.getExternalFilesDir(null), counter + "_" + fileName);
      counter++;
      file = altFile;
    }

    try (FileOutputStream fos = new FileOutputStream(file)) {
      // getBytes() encodes with the platform's default charset.
      fos.write(content.getBytes());
    }

    String path = file.getAbsolutePath();
    AppUtils.addEntry(context, fileName, path);
    savedListener.onFileSaved(fileName, path);
  }

  /**
   * Builds the file inside baseDir and throws IOException if its canonical path falls outside that
   * folder, as with "../x". A separator is added to the base before the prefix test so that a
   * sibling folder such as "files2" does not count as inside "files". A null baseDir is checked
   * against the current working directory.
   */
  private static File resolveInFolder(File baseDir, String name) throws IOException {
    File file = new File(baseDir, name);
    String basePath = (baseDir != null ? baseDir : new File("")).getCanonicalPath();
    String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    if (!file.getCanonicalPath().startsWith(prefix)) {
      throw new IOException("Invalid file name: " + name);
    }
    return file;
  }

  @Override
  public final void onAttach(Context host) {
    super.onAttach(host);

    // A result launcher must be registered before the fragment is created, which is why this
    // happens in onAttach rather than on click.
    ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
    FilePickHandler handler = new FilePickHandler(this);

    resultLauncher = registerForActivityResult(contract, handler);
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(LayoutResources.dialog_playlist, container, false);

    // viewId follows each lookup so the error below names the view that is missing.
    int viewId = IdResources.add_playlist_from_url;
    CardView addPlaylistCard = (CardView) AppUtils.findViewByIdRecursive(rootView, viewId);

    if (addPlaylistCard != null) {
      viewId = IdResources.cancel_btn;
      ImageButton cancelButton = (ImageButton) AppUtils.findViewByIdRecursive(rootView, viewId);

      if (cancelButton != null) {
        viewId = IdResources.pick_playlist_file;
        CardView pickPlaylistCard = (CardView) AppUtils.findViewByIdRecursive(rootView, viewId);

        if (pickPlaylistCard != null) {
          binding = new PlaylistDialogBinding((RelativeLayout) rootView, addPlaylistCard, cancelButton, pickPlaylistCard);

          // Action codes by view: 0 on cancel, 1 on the file card, 2 on the URL card.
          cancelButton.setOnClickListener(new PlaylistClickListener(this, 0));
          ((CardView) binding.pickPlaylistCard).setOnClickListener(new PlaylistClickListener(this, 1));
          ((CardView) binding.addPlaylistCard).setOnClickListener(new PlaylistClickListener(this, 2));

          return (RelativeLayout) binding.root;
        }
      }
    }

    String resourceName = rootView.getResources().getResourceName(viewId);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
