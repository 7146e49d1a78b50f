package com.valsavio.mobileweb;

import com.valsavio.android.vfs.IVFile;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads JSON files of a game's folder.
 */
public class JsonUtils {
    private static final Logger LOG = LoggerFactory.getLogger(JsonUtils.class.getSimpleName());

    private JsonUtils() {
    }

    /**
     * The file's JSON object; an empty one when the file cannot be read or is not a JSON object.
     *
     * @throws FileNotFoundException when the file does not exist
     */
    public static JSONObject readFileAsJSON(IVFile file) throws FileNotFoundException {
        // A missing file throws, while an unreadable or malformed one yields an empty object, so
        // callers can tell absence from bad content.
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        try {
            // A top-level array or other value is a JSONException here too, so it also gives the
            // empty object.
            return new JSONObject(file.readUtf8());
        } catch (IOException e) {
            LOG.error("Could not read " + file, e);
        } catch (JSONException e) {
            LOG.error("Not a JSON object: " + file, e);
        }
        return new JSONObject();
    }

    /**
     * The file's text, or defaultValue when it cannot be read.
     */
    public static String readFileToString(IVFile file, String defaultValue) {
        try {
            return file.readUtf8();
        } catch (IOException e) {
            LOG.error("Could not read " + file, e);
            return defaultValue;
        }
    }
}
