/*
 * Holds one game's settings as mutable fields with defaults, where the game id also fixes the
 * directory and jar path that the getters derive from it, and dispose clears the clock display
 * options.
 */
package com.valsavio.nativecomms;

/**
 * Game specific details for use with {@link NativeMessage} functions
 */
public class GameDetails {

    /**
     * Both ids read -1 until they are set, and the game name defaults to an empty string rather
     * than null.
     */
    private int mModuleId = -1;
    private int mClientId = -1;
    private String mGameId = null;
    private String mGameName = "";
    private String mClassName = null;
    private String mGameDir = null;
    private boolean mIsRGI = false;
    private ClockDisplayOptions mClockDisplayOptions = ClockDisplayOptions.NONE;
    private String mResponsibleGamingDisplay;

    public GameDetails() {
    }

    public int getModuleId() {
        return mModuleId;
    }

    public void setModuleId(int moduleId) {
        this.mModuleId = moduleId;
    }

    public int getClientId() {
        return mClientId;
    }

    public void setClientId(int clientId) {
        this.mClientId = clientId;
    }

    public String getGameId() {
        return mGameId;
    }

    public void setGameId(String gameId) {
        this.mGameId = gameId;
        // The directory is derived only here, so setGameId must run before getGameDir or
        // getClassPath return useful paths; for example, id "abc" gives "abc/".
        mGameDir = mGameId + "/";
    }

    public String getGameName() {
        return mGameName;
    }

    public void setGameName(String gameName) {
        this.mGameName = gameName;
    }

    public String getGameDir() {
        return mGameDir;
    }

    public String getClassPath() {
        // Joins the directory and the id, so id "abc" yields "abc/abc.jar".
        return mGameDir + mGameId + ".jar";
    }

    public String getClassName() {
        return mClassName;
    }

    public void setClassName(String className) {
        mClassName = className;
    }

    public boolean isRGI() {
        return mIsRGI;
    }

    public void setRGI(boolean isRGI) {
        mIsRGI = isRGI;
    }

    public ClockDisplayOptions getClockDisplayOptions() {
        return mClockDisplayOptions;
    }

    public void setClockDisplayOptions(ClockDisplayOptions clockDisplayOptions) {
        this.mClockDisplayOptions = clockDisplayOptions;
    }

    public String getResponsibleGamingDisplay() {
        return mResponsibleGamingDisplay;
    }

    public void setResponsibleGamingDisplay(String responsibleGamingDisplay) {
        this.mResponsibleGamingDisplay = responsibleGamingDisplay;
    }

    /**
     * Releases the clock display options
     */
    public void dispose() {
        // After this, getClockDisplayOptions returns null instead of the NONE default, so later
        // readers must handle null.
        mClockDisplayOptions = null;
    }
}
