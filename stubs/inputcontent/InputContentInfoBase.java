package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

// Stand-in for androidx.core InputContentInfoCompat.InputContentInfoCompatBaseImpl (pre-API-25,
// private in androidx.core).
public class InputContentInfoBase {
    public InputContentInfoBase(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
    }
}
