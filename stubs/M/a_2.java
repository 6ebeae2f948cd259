package M;

import android.database.Cursor;
import android.net.Uri;

// Stand-in for androidx.core FontProvider.ContentQueryWrapper (query with "query = ?", close).
public interface a_2 {
    Cursor e(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
