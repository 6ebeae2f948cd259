/*
 * Gets the file picker's result for a PlaylistDialogFragment and imports the chosen file as a
 * playlist. It dismisses the fragment and takes the picked Uri. It works out a file name from the
 * provider's DISPLAY_NAME, or else from the last path segment. The file is accepted if either its
 * name or its MIME type marks it as M3U, then read as text and passed to the fragment's
 * saveToFile. As a FileSavedListener it records the entry through AppUtils and forwards it to the
 * fragment's savedListener.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.widget.Toast;

import app.util.AppUtils;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class FilePickHandler implements ActivityResultCallback, FileSavedListener {
  public final PlaylistDialogFragment fragment;

  public FilePickHandler(PlaylistDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onFileSaved(String fileName, String filePath) {
    AppUtils.addEntry(fragment.activity, fileName, filePath);
    fragment.savedListener.onFileSaved(fileName, filePath);
  }

  @Override
  public void onActivityResult(Object result) {
    ActivityResult activityResult = (ActivityResult) result;
    PlaylistDialogFragment fragment = this.fragment;
    // The fragment is dismissed before the result is checked, so every outcome closes the dialog,
    // a cancel included.
    fragment.dismiss();

    int resultCode = activityResult.getResultCode();
    Context context = fragment.activity;

    Intent data;
    // A cancelled pick or a missing Intent only shows a toast.
    if (resultCode != Activity.RESULT_OK || (data = activityResult.getData()) == null) {
      Toast.makeText(context, "No file selected", Toast.LENGTH_SHORT).show();
      return;
    }

    Uri uri = data.getData();
    if (uri == null) {
      return;
    }

    // The MIME type may be null; the filter below allows for that.
    String mimeType = context.getContentResolver().getType(uri);
    String fileName = null;

    // Only content: URIs are queried for a display name; other schemes go straight to the path
    // fallback.
    if (uri.getScheme().equals("content")) {
      Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);

      if (cursor != null) {
        try {
          if (cursor.moveToFirst()) {
            int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);

            if (index >= 0) {
              fileName = cursor.getString(index);
            }
          }
        } catch (Throwable cursorThrowable) {
          // The cursor is closed here on the exception path and below on the normal path, so it is
          // closed once either way.
          cursor.close();
          throw cursorThrowable;
        }
      }

      if (cursor != null) {
        cursor.close();
      }
    }

    if (fileName == null) {
      // Fallback name is the text after the last '/', e.g. "/storage/x/list.m3u" gives "list.m3u";
      // a path with no '/' is used whole.
      fileName = uri.getPath();
      int lastSlash = fileName.lastIndexOf('/');
      if (lastSlash != -1) {
        fileName = fileName.substring(lastSlash + 1);
      }
    }

    // The file is rejected only when both tests fail: the name lacks .m3u8/.m3u and the MIME type
    // is null or neither M3U type. So "data.txt" with type audio/x-mpegurl is accepted.
    if ((fileName == null || (!fileName.endsWith(".m3u8") && !fileName.endsWith(".m3u"))) && (mimeType == null || (!mimeType.equals("application/vnd.apple.mpegurl") && !mimeType.equals("audio/x-mpegurl")))) {
      Toast.makeText(context, "Selected file is not an M3U8 or M3U file", Toast.LENGTH_SHORT).show();
    } else {
      try {
        InputStream inputStream = context.getContentResolver().openInputStream(uri);

        try {
          InputStreamReader inputReader = new InputStreamReader(inputStream);

          BufferedReader reader = new BufferedReader(inputReader);
          try {
            StringBuilder contentBuilder = new StringBuilder();

            String line;
            // readLine drops line endings and each line gets "\n" again, so CRLF input is saved
            // with LF and non-empty content always ends with a newline.
            while ((line = reader.readLine()) != null) {
              contentBuilder.append(line).append("\n");
            }

            String content = contentBuilder.toString();
            // saveToFile can throw IOException, which is caught below along with read errors.
            fragment.saveToFile(fileName, content);
          } catch (Throwable throwable) {
            // Closes the reader by hand, attaching any close failure to the original exception as
            // suppressed before rethrowing it.
            try {
              reader.close();
            } catch (Throwable suppressed) {
              throwable.addSuppressed(suppressed);
            }
            throw throwable;
          }
          reader.close();
        } catch (Throwable streamThrowable) {
          if (inputStream != null) {
            try {
              inputStream.close();
            } catch (Throwable closeSuppressed) {
              streamThrowable.addSuppressed(closeSuppressed);
            }
          }
          throw streamThrowable;
        }

        if (inputStream != null) {
          inputStream.close();
        }
      } catch (IOException e) {
        // Only IOException becomes a toast; any other exception is passed on to the caller.
        Toast.makeText(context, "Error reading file: " + e.getMessage(), Toast.LENGTH_SHORT).show();
      }
    }
  }
}
