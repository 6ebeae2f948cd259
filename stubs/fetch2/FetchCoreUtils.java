package fetch2;

import android.net.Uri;

import java.io.File;
import java.io.IOException;

// Stand-in for Fetch2 core FetchCoreUtils getFileUri / getFile (path -> Uri, path -> created File).
public final class FetchCoreUtils {
    public static Uri getFileUri(String path) {
        return Uri.fromFile(new File(path));
    }

    public static File getFile(String path) {
        File file = new File(path);
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            file.createNewFile();
        } catch (IOException ignored) {
        }
        return file;
    }
}
