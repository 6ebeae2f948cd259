package android.support.v4.media.session;

import android.content.ClipDescription;
import android.net.Uri;

// Stand-in for androidx.core InputContentInfoCompat.InputContentInfoCompatBaseImpl (pre-API-25).
public class z_2 {
    public z_2(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
    }
}
