package fileio;

import java.io.File;

// Stand-in for kotlin.io.FilesKt (File.nameWithoutExtension).
public final class FileNames {
    public static String baseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
