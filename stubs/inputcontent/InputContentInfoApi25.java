package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

// Stand-in for androidx.core InputContentInfoCompat.InputContentInfoCompatApi25Impl (private in
// androidx.core).
public class InputContentInfoApi25 {
    public InputContentInfoApi25(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}
