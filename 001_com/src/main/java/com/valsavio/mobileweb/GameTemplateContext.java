/*
 * Adapts GameSettings for template generation. Most getters pass straight through to the wrapped
 * settings. The context adds directory lookup through the file provider, a language that can be
 * overridden after construction, and a debug flag. The language starts from the settings' value
 * and reads as "en" whenever it is null. showClock, showResponsibleGamingLink and getIndexPageName
 * derive display decisions and the page file name from the delegated values.
 */
package com.valsavio.mobileweb;

import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.raptor.UserType;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileProvider;
import com.google.common.base.Optional;
import com.google.common.base.Strings;

public class GameTemplateContext implements GameSettings {
    public static final String WWW_DIR = "www";
    /**
     * Resolves to "www/cordova", the cordova folder under the web dir.
     */
    public static final String CORDOVA_DIR = WWW_DIR + "/cordova";
    public static final String STRINGS_DIR = "strings";

    private boolean mInDebug = false;
    private final GameSettings mGameSettings;
    private final IVFileProvider mFileProvider;
    /**
     * Absent means no language is set, and getLanguage then answers "en". setLanguage replaces
     * only this field, so the wrapped settings keep their original value.
     */
    private Optional<String> mLanguage;

    public GameTemplateContext(GameSettings gameSettings,
                               IVFileProvider fileProvider) {
        mGameSettings = gameSettings;
        mFileProvider = fileProvider;
        // The settings' language is read only once, here. Later reads go through mLanguage and
        // never back to the settings.
        mLanguage = Optional.fromNullable(gameSettings.getLanguage());
    }

    public IVFile getWebDir() {
        return mFileProvider.getFile(WWW_DIR);
    }

    public IVFile getCordovaDir() {
        return mFileProvider.getFile(CORDOVA_DIR);
    }

    @Override
    public String getExternalCasinoFolder() {
        return mGameSettings.getExternalCasinoFolder();
    }

    @Override
    public String getInternalCasinoFolder() {
        return mGameSettings.getInternalCasinoFolder();
    }

    @Override
    public String getLanguage() {
        // For example, a null settings language gives "en", and after setLanguage("de") the result
        // is "de".
        return mLanguage.or("en");
    }

    public void setLanguage(String language) {
        mLanguage = Optional.fromNullable(language);
    }

    @Override
    public String getGameId() {
        return mGameSettings.getGameId();
    }

    @Override
    public String getGameDirName() {
        return mGameSettings.getGameDirName();
    }

    @Override
    public String getGameTitle() {
        return mGameSettings.getGameTitle();
    }

    @Override
    public String getBrand() {
        return mGameSettings.getBrand();
    }

    @Override
    public String getResolution() {
        return mGameSettings.getResolution();
    }

    @Override
    public int getServerId() {
        return mGameSettings.getServerId();
    }

    @Override
    public int getModuleId() {
        return mGameSettings.getModuleId();
    }

    @Override
    public int getClientId() {
        return mGameSettings.getClientId();
    }

    @Override
    public int getClientType() {
        return mGameSettings.getClientType();
    }

    @Override
    public String getEntryPoint() {
        return mGameSettings.getEntryPoint();
    }

    @Override
    public LoginType getLoginType() {
        return mGameSettings.getLoginType();
    }

    @Override
    public String getLoginToken() {
        return mGameSettings.getLoginToken();
    }

    @Override
    public String getUserName() {
        return mGameSettings.getUserName();
    }

    @Override
    public String getPassword() {
        return mGameSettings.getPassword();
    }

    @Override
    public UserType getUserType() {
        return mGameSettings.getUserType();
    }

    @Override
    public boolean getPracticePlay() {
        return mGameSettings.getPracticePlay();
    }

    @Override
    public boolean getIsRGI() {
        return mGameSettings.getIsRGI();
    }

    @Override
    public String getWeinreAddress() {
        return mGameSettings.getWeinreAddress();
    }

    @Override
    public String getClockDisplayOption() {
        return mGameSettings.getClockDisplayOption();
    }

    @Override
    public String getResponsibleGamingUrl() {
        return mGameSettings.getResponsibleGamingUrl();
    }

    @Override
    public String getExternalUrl() {
        return mGameSettings.getExternalUrl();
    }

    @Override
    public String getCurrencyFormat() {
        return mGameSettings.getCurrencyFormat();
    }

    public boolean showClock() {
        // The option must be non-null. Any value other than "none", in any letter case, shows the
        // clock.
        return !getClockDisplayOption().equalsIgnoreCase("none");
    }

    public boolean showResponsibleGamingLink() {
        // The link is shown only when the URL is neither null nor empty.
        return !Strings.isNullOrEmpty(getResponsibleGamingUrl());
    }

    public String getIndexPageName() {
        // For example, game id "123" gives "123.html", which GameTemplate uses for the index page
        // path.
        return String.format("%s.html", getGameId());
    }

    public IVFile resolveFile(String path) {
        // Resolves any path relative to the provider's root, as getWebDir and getCordovaDir do for
        // their fixed paths.
        return mFileProvider.getFile(path);
    }

    public void setDebugMode(boolean enable) {
        // The flag is only stored here, and callers read it back through inDebugMode.
        mInDebug = enable;
    }

    public boolean inDebugMode() {
        return mInDebug;
    }

}
