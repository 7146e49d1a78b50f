/*
 * Remaps URIs that the Cordova web view requests before they load. File URIs under /sdcard/ are
 * resolved against the device's external storage directory and checked for existence. For http or
 * https URIs whose host is MobileWebServices, the matching file is read from the app's Cordova
 * directory and inlined as a JSON data URI. Every branch except a successful MobileServices read
 * returns null.
 */
package com.valsavio.mobileweb.plugins;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Environment;

import com.valsavio.android.vfs.IVFile;
import com.valsavio.mobileweb.IHtmlGameContext;

import java.io.File;
import java.io.IOException;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A plugin which provides custom file URI mapping
 */
public class FileManager extends CordovaPlugin {
    @SuppressLint("SdCardPath")
    public final static String SDCARD_PREFIX = "/sdcard/";

    private static final Logger LOG = LoggerFactory.getLogger(FileManager.class.getSimpleName());

    private final File SD_CARD_ROOT;

    public FileManager() {
        SD_CARD_ROOT = Environment.getExternalStorageDirectory();
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    @Override
    public Uri remapUri(Uri uri) {
        Uri result = null;

        if (isFileOnExternalStorage(uri)) {
            LOG.trace(uri.toString());

            // Drops the 8-character prefix and resolves the rest under the external storage root,
            // so /sdcard/games/a.png becomes games/a.png inside that directory.
            File file = new File(SD_CARD_ROOT, uri.getPath().substring(SDCARD_PREFIX.length()));

            if (!file.exists()) {
                LOG.warn("The request file does not exist. {}", file);
            }
        } else if (isMobileServicesUri(uri)) {
            final String path = uri.getPath();
            final IVFile file = getCordovaDir().getChild("mobilewebservices" + path);
            if (file.exists()) {
                final String dataUri = buildJsonDataUri(file);
                if (dataUri != null) {
                    return Uri.parse(dataUri);
                }
            }
            // Reached when the file is missing or could not be read.
            LOG.warn("Unsupported MobileServices uri. {}", uri);
        }

        return result;
    }

    private IVFile getCordovaDir() {
        // Assumes the Cordova interface is an IHtmlGameContext; otherwise the cast throws
        // ClassCastException.
        return ((IHtmlGameContext) cordova).getCordovaDir();
    }

    private boolean isFileOnExternalStorage(Uri uri) {
        return "file".equals(uri.getScheme()) && uri.getPath().startsWith(SDCARD_PREFIX);
    }

    private boolean isMobileServicesUri(Uri uri) {
        // The host is compared case-insensitively, so MOBILEWEBSERVICES and mobilewebservices also
        // match.
        return isWebScheme(uri) && uri.getHost().equalsIgnoreCase("MobileWebServices");
    }

    private String buildJsonDataUri(final IVFile file) {
        String dataUri = null;

        try {
            final String json = file.readUtf8();

            // Percent-encoded, so '#' and '%' in the JSON reach the page unchanged
            dataUri = "data:application/json;charset=UTF8,"+Uri.encode(json);
        } catch (final IOException e) {
            LOG.error("Error reading " + file, e);
        }

        // Null when reading fails, which remapUri handles the same way as a missing file.
        return dataUri;
    }

    private boolean isWebScheme(final Uri uri) {
        return (uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https"));
    }

}
