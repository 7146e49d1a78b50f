/*
 * Passes navigation requests from the game page to the native lobby. A single-permit semaphore
 * gates every execute call: each call first tries to take the permit, waiting up to one second,
 * and ignores the action if it cannot. Recognised actions run on the UI thread against the
 * IAirLobby from the host context, then report success to the page. Within this class the permit
 * is handed back only by the responsible-gaming action and by unknown actions. After a return to
 * the lobby, banking, registration or an error, later calls are therefore ignored.
 */
package com.valsavio.mobileweb.plugins;

import com.valsavio.mobileweb.IAirLobby;
import com.valsavio.mobileweb.IHtmlGameContext;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plugin which handles navigation away from the game and back to the Air Lobby.
 */
public class LobbyNavigator extends CordovaPlugin {

    private static final String ACTION_RETURN_TO_LOBBY = "returnToLobby";

    private static final String ACTION_LAUNCH_BANKING = "launchBanking";
    private static final String ACTION_LAUNCH_REGISTRATION = "launchRegistration";
    private static final String ACTION_RESPONSIBLE_GAMING = "launchResponsibleGaming";

    private static final String ACTION_LAUNCH_ERROR = "launchError";
    private static final Logger LOG = LoggerFactory.getLogger(LobbyNavigator.class.getSimpleName());
    /**
     * Created in initialize with one permit, so execute must not run before initialize.
     */
    private Semaphore mNavigationLock;

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        mNavigationLock = new Semaphore(1);
    }

    @Override
    public boolean execute(final String action, JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // Takes the permit up front for every action; an unknown one gives it back.
        if (!canNavigate()) {
            // No callback is invoked here, yet execute still returns true.
            LOG.warn("Ignoring execute({}).", action);
        } else if (action.equals(ACTION_RETURN_TO_LOBBY)) {
            LOG.debug("Returning To Lobby");
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getAirLobby().returnFromGame();
                    callbackContext.success();
                }
            });
        } else if (action.equals(ACTION_LAUNCH_BANKING)) {
            LOG.debug("Returning To Banking");
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getAirLobby().launchBanking();
                    callbackContext.success();
                }
            });
        } else if (action.equals(ACTION_LAUNCH_REGISTRATION)) {
            LOG.debug("Returning To Registration");
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getAirLobby().launchRegistration();
                    callbackContext.success();
                }
            });
        } else if( action.equals( ACTION_RESPONSIBLE_GAMING ) ) {
            LOG.debug("Launching Responsible Gaming URL");
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getAirLobby().launchResponsibleGaming();
                    // Released after the lobby call on the UI thread, so the next execute can take
                    // the permit.
                    allowNavigate();
                    callbackContext.success();
                }
            });
        } else if (action.equals(ACTION_LAUNCH_ERROR)) {
            // Expects two arguments: category first, code second; a missing one is left out.
            final  Object errorCategory = args.opt(0);
            // opt returns null for a missing index instead of throwing, so absent values are
            // logged and passed on as null.
            final Object errorCode = args.opt(1);
            LOG.debug("Returning To Lobby. Game Error: [" + errorCategory + "][" + errorCode + "].");
            cordova.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The code goes first and the category second, the reverse of their order in
                    // args.
                    getAirLobby().returnFromGameWithError(errorCode,errorCategory);
                    callbackContext.success();
                }
            });
        }else{
            // Gives back the permit taken by canNavigate, since nothing runs for an unrecognised
            // action.
            allowNavigate();
            LOG.warn("Unhandled Action ["+ action + "]");
        }

        // True even for ignored or unknown actions, so Cordova never reports them as invalid.
        return true;
    }

    private boolean canNavigate() {
        boolean ret = false;
        try {
            // Waits at most one second; false means another navigation still holds the permit. An
            // interrupt is caught and also leaves ret false, so the action is ignored.
            ret = mNavigationLock.tryAcquire(1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        }

        return ret;
    }

    private void allowNavigate() {
        mNavigationLock.release();
    }

    private IAirLobby getAirLobby() {
        return ((IHtmlGameContext) cordova).getAirLobby();
    }
}
