/*
 * Forwards XML packets from the game page to the host's XMan bridge and returns the reply to the
 * page. execute hands the send to Cordova's thread pool because sendPacket blocks until the bridge
 * emits its first response.
 */
package com.valsavio.mobileweb.plugins;

import com.valsavio.android.raptor.xman.XManRaptorBridge;
import com.valsavio.mobileweb.IHtmlGameContext;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plugin which provides support for sending XMAN packets.
 */
public class XManRaptor extends CordovaPlugin {
    private static final String ACTION_SEND_PACKET = "sendPacket";
    private static final Logger LOG = LoggerFactory.getLogger(XManRaptor.class.getSimpleName());

    @Override
    public void initialize(final CordovaInterface cordova, final CordovaWebView webView) {
        super.initialize(cordova, webView);
    }

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        boolean result = false;

        if (action.equals(ACTION_SEND_PACKET)) {
            // Read before dispatch, so a missing argument throws JSONException on the calling
            // thread.
            final String requestXml = args.getString(0);

            final XManRaptor raptor = this;
            cordova.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    raptor.sendPacket(requestXml, callbackContext);
                }
            });

            result = true;
        }

        // False for any other action, which Cordova treats as unhandled.
        return result;
    }

    private void sendPacket(final String requestXml, final CallbackContext callbackContext) {
        LOG.debug("Intercepted XMan Packet");

        try {
            // Blocks this pool thread until the first reply; an error or an empty result throws
            // and lands in the catch below.
            final String responseXml = getRaptorBridge().send(requestXml).toBlocking().first();

            LOG.debug(responseXml);
            callbackContext.success(responseXml);
        } catch (final Exception error) {
            LOG.error("Error", error);
            // Any failure, including one from getRaptorBridge, reaches the page as its message
            // text, which may be null.
            callbackContext.error(error.getMessage());
        }
    }

    private XManRaptorBridge getRaptorBridge() {
        return ((IHtmlGameContext) cordova).getRaptorBridge();
    }
}
