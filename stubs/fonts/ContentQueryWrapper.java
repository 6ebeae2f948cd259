package fonts;

import android.database.Cursor;
import android.net.Uri;

// Stand-in for androidx.core FontProvider.ContentQueryWrapper (private in androidx.core): a query
// with "query = ?", and close.
public interface ContentQueryWrapper {
    Cursor query(Uri uri, String[] projection, String[] selectionArgs);

    void close();
}
