package R;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

// Stand-in for androidx.core InputContentInfoCompat.InputContentInfoCompatApi25Impl (wraps the
// platform InputContentInfo).
public class f_2 {
    public final InputContentInfo info;

    public f_2(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.info = new InputContentInfo(contentUri, description, linkUri);
    }
}
