package com.valsavio.filemanager;

/**
 * Helpers for '/' separated paths.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * The folder part of a path, without the trailing '/': "pkg/f.fnt" gives "pkg", "f.fnt" gives "".
     */
    public static String filePathOnly(String path) {
        final int slash = path.lastIndexOf('/');
        // A trailing '/' counts as the last slash: "pkg/" gives "pkg".
        return slash < 0 ? "" : path.substring(0, slash);
    }
}
