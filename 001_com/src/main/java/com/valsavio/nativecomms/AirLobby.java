package com.valsavio.nativecomms;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Base class for navigating from a game back to the Air Lobby.
 */
public abstract class AirLobby {
    /**
     * Returns the player to the Air Lobby.
     * 
     * @see IAirLobby#returnFromGame()
     */
    public void launchBanking() {
        // Each navigation variant hands one "name=true" launch parameter to the subclass.
        returnToAirLobby("launchBanking=true");
    }

    /**
     * Returns the player to the Air Lobby.
     * 
     * @see IAirLobby#returnFromGame()
     */
    public void launchRegistration() {
        returnToAirLobby("launchRegistration=true");
    }

    /**
     * Returns the player to the Air Lobby.
     * 
     * @see IAirLobby#returnFromGame()
     */
    public void returnFromGame() {
        returnToAirLobby("returnFromGame=true");
    }

    /**
     * Opens the specified URL as an external link.
     */
    public void goToURL(final String url) {
        launchExternalLink(url);
    }

    /**
     * Returns the player to the Air Lobby.
     * 
     * @param raptorError
     *            any network / raptor server error that caused the game to stop.
     */
    public void returnFromGameWithError(final String raptorError) {
        String launchParameters = "returnFromGame=true";

        try {
            // Encoding failure is swallowed, so the lobby still opens with only
            // "returnFromGame=true"; a null error would throw from encode.
            launchParameters += "&error=" + URLEncoder.encode(raptorError, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }

        returnToAirLobby(launchParameters);
    }

    /**
     * Disposes this instance.
     */
    public void dispose() {
    }

    /**
     * Opens an external link.
     */
    protected abstract void launchExternalLink(String url);

    /**
     * Returns to the Lobby with the given launch parameters.
     */
    protected abstract void returnToAirLobby(String launchParameters);
}
