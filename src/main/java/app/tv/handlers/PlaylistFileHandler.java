/*
 * Turns the playlist screen's user actions into calls on the held activity. Menu choices start
 * adding by URL or picking a file, pull-to-refresh reloads the list, and a saved file is passed to
 * AppUtils.addEntry, added to the activity's playlists and shown. A picked document goes from the
 * activity result to its content URI. From there the code takes a display name from the content
 * provider or the URI path, checks the name or MIME type for a playlist type, and reads the file
 * line by line into the activity's importPlaylist. All state lives on the activity.
 */
package app.tv.handlers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;
import android.view.MenuItem;
import app.model.PlaylistItem;
import app.player.handlers.IdResources;
import app.util.AppUtils;
import app.dialogs.FileSavedListener;

import com.weltetec.info.tv.TvPlaylistActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * One object serves four roles: the file picker result, the save callback, the completion
 * callback and the popup menu of the playlist screen.
 */
public final class PlaylistFileHandler implements ActivityResultCallback, OnRefreshListener, FileSavedListener, PopupMenu.OnMenuItemClickListener {
    public final TvPlaylistActivity activity;

    public PlaylistFileHandler(TvPlaylistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFileSaved(String filename, String content) {
        // Stores the entry through AppUtils first, then adds it to the in-memory list and asks the
        // activity to show the playlists, so the new item appears in the list.
        AppUtils.addEntry(this.activity, filename, content);
        this.activity.playlists.add(new PlaylistItem(filename, content));
        this.activity.showPlaylists();
    }

    /** The popup menu_playlist items: add by URL, import a file. */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true only for the two known ids; any other id returns false, reporting the click
        // as unhandled.
        int id = item.getItemId();
        if (id == IdResources.add_playlist) this.activity.onAddClicked();
        else if (id == IdResources.pick_playlist_file) this.activity.pickPlaylistFile();
        else return false;
        return true;
    }

    @Override
    public void onRefresh() {
        this.activity.refreshPlaylists();
    }

    @Override
    public void onActivityResult(Object pickerResult) {
        // The cast requires this callback to be registered for an ActivityResult contract. A
        // cancelled picker, or a result with no intent, ends with a toast.
        ActivityResult activityResult = (ActivityResult) pickerResult;
        if (activityResult.getResultCode() != Activity.RESULT_OK || activityResult.getData() == null) {
            Toast.makeText(this.activity, "No file selected", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent resultData = activityResult.getData();
        Uri data = resultData.getData();
        if (data != null) {
            // The MIME type may be null when the provider reports none; it is only used as a
            // fallback in the playlist check below.
            String mimeType = this.activity.getContentResolver().getType(data);
            // Take the display name from the content provider, else the last path segment
            String fileName = null;
            // The query is closed on both paths. On error it is closed in the catch and the error
            // is rethrown; otherwise it is closed below.
            if (data.getScheme().equals("content")) {
                Cursor query = this.activity.getContentResolver().query(data, null, null, null, null);
                if (query != null) {
                    try {
                        if (query.moveToFirst()) {
                            // getColumnIndex returns -1 when the provider has no display-name
                            // column, which leaves fileName null and falls through to the path.
                            int columnIndex = query.getColumnIndex("_display_name");
                            if (columnIndex >= 0) {
                                fileName = query.getString(columnIndex);
                            }
                        }
                    } catch (Throwable error) {
                        query.close();
                        throw error;
                    }
                }
                if (query != null) {
                    query.close();
                }
            }
            if (fileName == null) {
                // Takes the text after the last slash, e.g. path "/storage/lists/news.m3u" gives
                // "news.m3u"; a path with no slash is used whole.
                String path = data.getPath();
                int slash = path.lastIndexOf('/');
                fileName = slash != -1 ? path.substring(slash + 1) : path;
            }
            // The file passes if its name ends in .m3u8 or .m3u, or else if its MIME type is one
            // of the two playlist types. For example, "list.txt" with type audio/x-mpegurl passes,
            // while "list.txt" with text/plain is rejected. The suffix test is case-sensitive, so
            // "LIST.M3U" passes only by MIME type.
            if ((fileName == null || (!fileName.endsWith(".m3u8") && !fileName.endsWith(".m3u"))) && !(mimeType != null && (mimeType.equals("application/vnd.apple.mpegurl") || mimeType.equals("audio/x-mpegurl")))) {
                Toast.makeText(this.activity, "Selected file is not an M3U8 or M3U file", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                InputStream openInputStream = this.activity.getContentResolver().openInputStream(data);
                try {
                    // InputStreamReader is built without a charset, so the platform default
                    // charset decodes the file.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(openInputStream));
                    try {
                        StringBuilder sb = new StringBuilder();
                        // Every line gets "\n" appended, so any line ending becomes "\n" and the
                        // text always ends with a newline; an empty file yields "".
                        while (true) {
                            String readLine = bufferedReader.readLine();
                            if (readLine == null) {
                                break;
                            }
                            sb.append(readLine);
                            sb.append("\n");
                        }
                        this.activity.importPlaylist(fileName, sb.toString());
                    } catch (Throwable readError) {
                        try {
                            bufferedReader.close();
                        } catch (Throwable closeError) {
                            readError.addSuppressed(closeError);
                        }
                        throw readError;
                    }
                    bufferedReader.close();
                } catch (Throwable streamError) {
                    if (openInputStream != null) {
                        try {
                            openInputStream.close();
                        } catch (Throwable closeError) {
                            streamError.addSuppressed(closeError);
                        }
                    }
                    throw streamError;
                }
                if (openInputStream != null) {
                    openInputStream.close();
                }
            } catch (IOException e) {
                Toast.makeText(this.activity, "Error reading file: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
