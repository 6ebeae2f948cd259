package R;

import android.content.ClipDescription;
import android.net.Uri;

// Stand-in for androidx.core InputContentInfoCompat.InputContentInfoCompatApi25Impl.
public class f_2 {
    public f_2(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}
