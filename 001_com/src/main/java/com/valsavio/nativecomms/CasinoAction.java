/*
 * Turns the launch Bundle sent by the casino app into connection, player and game settings.
 * parseBundle creates an instance with defaults and copies over each key that is present, so a
 * missing key keeps its default and a null Bundle yields defaults only. Numbers and booleans
 * arrive as strings and are parsed here; a malformed number throws NumberFormatException out of
 * parseBundle. The three detail objects are handed to callers through getters until dispose drops
 * them.
 */
package com.valsavio.nativecomms;

import android.os.Bundle;

import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.raptor.login.ILoginContext;

/**
 * Parses the information received from the Casino application.
 */
public class CasinoAction {
    /**
     * Key for the game entry class; when it is absent, checkForGameDetails falls back to a fixed
     * class name.
     */
    public static final String CLASS_NAME = "entryPoint";

    public static final String EXTERNAL_CASINO_FOLDER = "externalCasinoFolder";
    public static final String INTERNAL_CASINO_FOLDER = "internalCasinoFolder";

    // Information required to connect to the server
    public static final String SERVER_ADDRESS = "serverAddress";
    public static final String SERVER_PORT = "serverPort";
    public static final String USERNAME = "username";
    public static final String PASSWORD = "password";

    public static final String SERVER_ID = "serverId";
    public static final String PRACTICE_USERNAME = "practiceUsername";
    public static final String PRACTICE_PASSWORD = "practicePassword";

    public static final String BRAND= "brand";
    public static final String CLIENT_ID = "clientId";
    public static final String CLIENT_TYPE = "clientType";
    public static final String GAME_NAME = "gameName";
    public static final String GAME_ID = "gameId";
    public static final String MODULE_ID = "moduleId";
    public static final String HARDWARE_ID = "hddId";
    public static final String USER_GUID = "userGuid";
    public static final String LANGUAGE="languageCode";

    public static final String CURRENCY_CODE = "currencyCode";
    public static final String CURRENCY_MULTIPLIER = "currencyMultiplier";
    public static final String CURRENCY_DISPLAY_FORMAT = "currencyDisplayFormat";

    public static final String LOGIN_TYPE = "loginType";
    public static final String USER_TYPE = "userType";
    public static final String AUTO_LOGIN = "autoLogin";
    public static final String IS_PRACTICE_PLAY = "isPracticePlay";
    public static final String IS_RGI = "isRGI";
    public static final String CLOCK_DISPLAY_OPTION = "clockDisplayOption";
    public static final String RESPONSIBLE_GAMING_TOGGLE = "responsibleGamingURL";

    /**
     * Receives server ID, client type and language from checkForPlayerDetails as well as address
     * and port from checkForConnectionDetails.
     */
    private ConnectionDetails mConnectionDetails = new ConnectionDetails();
    private PlayerDetails mPlayerDetails = new PlayerDetails();
    private GameDetails mGameDetails = new GameDetails();
    /**
     * Default used when the Bundle has no externalCasinoFolder key; it already ends with a slash,
     * like parsed values do.
     */
    private String mCasinoFolderPath = "androidcasino/resources/";
    /**
     * Empty until internalCasinoFolder is supplied; ensureTrailingSlash keeps an empty value
     * empty.
     */
    private String mInternalCasinoFolderPath = "";

    /**
     * Disposes the game details and then nulls all three holders, so it must be the last call.
     * Afterwards the getters return null, getCurrentLanguage and getLoginContext throw
     * NullPointerException, and a second dispose throws as well.
     */
    public void dispose() {
        mGameDetails.dispose();
        mConnectionDetails = null;
        mPlayerDetails = null;
        mGameDetails = null;
    }

    /**
     * Static factory; never returns null, even for a null Bundle.
     */
    public static CasinoAction parseBundle(final Bundle airBundle) {
        final CasinoAction self = new CasinoAction();

        if (airBundle != null) {
            // Each check writes only the keys it finds, and no two checks set the same field, so
            // their order does not change the result.
            self.checkForCasinoFolder(airBundle);
            self.checkForPlayerDetails(airBundle);
            self.checkForConnectionDetails(airBundle);
            self.checkForGameDetails(airBundle);
        }

        return self;
    }

    public String getCasinoFolderPath() {
        return mCasinoFolderPath;
    }

    public String getInternalCasinoFolderPath() {
        return mInternalCasinoFolderPath;
    }

    public ConnectionDetails getConnectionDetails() {
        return mConnectionDetails;
    }

    /**
     * Returns null when the Bundle had no languageCode key, since the client language has no
     * default.
     */
    public String getCurrentLanguage() {
        return mConnectionDetails.getClientLanguage();
    }

    /**
     * Delegates to PlayerDetails, which receives login type, user type and credentials in
     * checkForPlayerDetails.
     */
    public ILoginContext getLoginContext() {
        return mPlayerDetails.getLoginContext();
    }

    public PlayerDetails getPlayerDetails() {
        return mPlayerDetails;
    }

    public GameDetails getGameDetails() {
        return mGameDetails;
    }

    private void checkForCasinoFolder(final Bundle airBundle) {
        // Casino Folder
        if (airBundle.containsKey(EXTERNAL_CASINO_FOLDER)) {
            // For example, games/casino becomes games/casino/ while games/casino/ is kept as is.
            mCasinoFolderPath = ensureTrailingSlash(airBundle.getString(EXTERNAL_CASINO_FOLDER));
        }
        if (airBundle.containsKey(INTERNAL_CASINO_FOLDER)) {
            mInternalCasinoFolderPath = ensureTrailingSlash(airBundle.getString(INTERNAL_CASINO_FOLDER));
        }
    }

    private void checkForConnectionDetails(final Bundle airBundle) {
        // Casino Server Address
        if (airBundle.containsKey(SERVER_ADDRESS)) {
            mConnectionDetails.setGamingServerAddress(airBundle.getString(SERVER_ADDRESS));
        }
        // Casino Server Port
        if (airBundle.containsKey(SERVER_PORT)) {
            String port = airBundle.getString(SERVER_PORT);
            // The port arrives as text, so "8080" becomes 8080; a non-numeric value throws
            // NumberFormatException.
            mConnectionDetails.setPort(Integer.parseInt(port));
        }
    }

    private void checkForPlayerDetails(final Bundle airBundle) {

        // Server ID
        if (airBundle.containsKey(SERVER_ID)) {
            // These connection settings are parsed here rather than in checkForConnectionDetails;
            // they replace the defaults 5001 and 38 only when present.
            mConnectionDetails.setServerId(Integer.parseInt(airBundle.getString(SERVER_ID)));
        }

        // Client Type
        if (airBundle.containsKey(CLIENT_TYPE)) {
            mConnectionDetails.setClientType(Integer.parseInt(airBundle.getString(CLIENT_TYPE)));
        }

        // Login Type
        if (airBundle.containsKey(LOGIN_TYPE)) {
            mPlayerDetails.setLoginType(LoginType.parse(Integer.parseInt(airBundle.getString(LOGIN_TYPE))));
        }

        // User Type
        if (airBundle.containsKey(USER_TYPE)) {
            // As with loginType, the text must parse as an int before UserType.parse sees it.
            mPlayerDetails.setUserType(UserType.parse(Integer.parseInt(airBundle.getString(USER_TYPE))));
        }

        // Username
        if (airBundle.containsKey(USERNAME)) {
            mPlayerDetails.setLoginName(airBundle.getString(USERNAME));
        }

        // Password
        if (airBundle.containsKey(PASSWORD)) {
            mPlayerDetails.setLoginPassword(airBundle.getString(PASSWORD));
        }

        // Practice Username
        if (airBundle.containsKey(PRACTICE_USERNAME)) {
            mPlayerDetails.setPracticeLoginName(airBundle.getString(PRACTICE_USERNAME));
        }

        // Practice Password
        if (airBundle.containsKey(PRACTICE_PASSWORD)) {
            mPlayerDetails.setPracticePassword(airBundle.getString(PRACTICE_PASSWORD));
        }

        // Hardware ID
        if (airBundle.containsKey(HARDWARE_ID)) {
            mPlayerDetails.setHardwareId(airBundle.getString(HARDWARE_ID));
        }

        // User GUID
        if (airBundle.containsKey(USER_GUID)) {
            mPlayerDetails.setUserGuid(airBundle.getString(USER_GUID));
        }

        // Language
        if (airBundle.containsKey(LANGUAGE)) {
            mConnectionDetails.setClientLanguage(airBundle.getString(LANGUAGE));
        }

        // Currency Code
        if (airBundle.containsKey(CURRENCY_CODE)) {
            mPlayerDetails.setCurrencyCode((airBundle.getString(CURRENCY_CODE)));
        }

        // Currency Multiplier
        if (airBundle.containsKey(CURRENCY_MULTIPLIER)) {
            // Parsed as an int, so a fractional or empty value throws NumberFormatException.
            mPlayerDetails.setCurrencyMultiplier(Integer.parseInt(airBundle.getString(CURRENCY_MULTIPLIER)));
        }

        // Currency Display Format
        if (airBundle.containsKey(CURRENCY_DISPLAY_FORMAT)) {
            mPlayerDetails.setCurrencyDisplayFormat(airBundle.getString(CURRENCY_DISPLAY_FORMAT));
        }

        // Practice Play
        if (airBundle.containsKey(IS_PRACTICE_PLAY)) {
            // Boolean.parseBoolean is true only for "true" in any letter case; any other text,
            // including null, gives false.
            mPlayerDetails.setPracticePlay(Boolean.parseBoolean(airBundle.getString(IS_PRACTICE_PLAY)));
        }

    }

    private void checkForGameDetails(final Bundle airBundle) {

        // Module ID
        if (airBundle.containsKey(MODULE_ID)) {
            // moduleId and clientId must be integer text; gameId and gameName are kept as strings.
            mGameDetails.setModuleId(Integer.parseInt(airBundle.getString(MODULE_ID)));
        }

        // Client ID
        if (airBundle.containsKey(CLIENT_ID)) {
            mGameDetails.setClientId(Integer.parseInt(airBundle.getString(CLIENT_ID)));
        }

        // Game ID
        if (airBundle.containsKey(GAME_ID)) {
            mGameDetails.setGameId(airBundle.getString(GAME_ID));
        }

        // Game Name
        if (airBundle.containsKey(GAME_NAME)) {
            mGameDetails.setGameName(airBundle.getString(GAME_NAME));
        }

        // Is RGI
        if (airBundle.containsKey(IS_RGI)) {
            // Same rule as isPracticePlay: only "true", ignoring case, enables RGI.
            mGameDetails.setRGI(Boolean.parseBoolean(airBundle.getString(IS_RGI)));
        }

        // Game Class
        if (airBundle.containsKey(CLASS_NAME)) {
            mGameDetails.setClassName(airBundle.getString(CLASS_NAME));
        } else {
            // Fallback entry class used whenever the Bundle names none.
            mGameDetails.setClassName("com.valsavio.games.thedarkknightrises.TheDarkKnightRises");
        }

        // Clock Display Option
        if (airBundle.containsKey(CLOCK_DISPLAY_OPTION)) {
            // valueOf needs the exact constant name, such as RIGHT_TOP; other text throws
            // IllegalArgumentException.
            mGameDetails.setClockDisplayOptions(ClockDisplayOptions.valueOf(airBundle.getString(CLOCK_DISPLAY_OPTION)));
        }

        // Responsible Gaming Toggle
        if (airBundle.containsKey(RESPONSIBLE_GAMING_TOGGLE)) {
            mGameDetails.setResponsibleGamingDisplay(airBundle.getString(RESPONSIBLE_GAMING_TOGGLE));
        }

    }

    /**
     * Appends a slash only to a non-empty path that lacks one, so an empty path stays empty rather
     * than becoming "/".
     */
    private String ensureTrailingSlash(final String path) {
        if (path.length() == 0) {
            return path;
        } else if (!path.endsWith("/")) {
            return path + "/";
        } else {
            return path;
        }
    }
}
