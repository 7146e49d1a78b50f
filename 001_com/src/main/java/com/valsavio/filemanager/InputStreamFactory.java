/*
 * Opens a stream for a path through the shared FileManager resolver.
 */
package com.valsavio.filemanager;

import java.io.InputStream;

public class InputStreamFactory {
    public static InputStream createStream(String path) {
        return FileManager.getFileStreamAtPath(path);
    }
}
