/*
 * Writes and reads UTF-8 text files under a root folder, as game content a run supplies itself;
 * paths are relative to the root.
 */
package com.valsavio;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Game content a run writes itself, as the lobby's download would. */
public final class TestFiles {

    private TestFiles() {
    }

    public static void write(File root, String path, String text) throws IOException {
        File file = new File(root, path);
        // Parent folders are created first, so nested paths such as "global/testgame/config.xml"
        // can be written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    public static String read(File root, String path) throws IOException {
        return new String(Files.readAllBytes(new File(root, path).toPath()), StandardCharsets.UTF_8);
    }
}
