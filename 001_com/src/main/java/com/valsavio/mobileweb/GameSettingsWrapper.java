/*
 * Implements GameSettings by reading string values from an Android Bundle under the
 * GameSettingNames keys. Text settings come back as stored, or null when missing. Numbers, flags
 * and enum types are parsed from strings on every call: a missing or bad number throws
 * NumberFormatException, and a missing flag reads as false. Several optional values go through
 * emptyToNull, which turns "" and "null" into null.
 */
package com.valsavio.mobileweb;

import android.os.Bundle;

import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.raptor.UserType;
import com.google.common.base.Strings;

public class GameSettingsWrapper implements GameSettings {

  private final Bundle mGameSettings;

  public GameSettingsWrapper(Bundle bundle) {
    mGameSettings = bundle;
  }

  /**
   * Returns the wrapped Bundle itself, so changes made to it show up in later getter calls.
   */
  public Bundle getBundle() {
    return mGameSettings;
  }

  @Override
  public String getExternalCasinoFolder() {
    return mGameSettings.getString(GameSettingNames.EXTERNAL_CASINO_FOLDER);
  }

  @Override
  public String getInternalCasinoFolder() {
    return mGameSettings.getString(GameSettingNames.INTERNAL_CASINO_FOLDER);
  }

  @Override
  public String getLanguage() {
    return mGameSettings.getString(GameSettingNames.LANGUAGE_CODE);
  }

  @Override
  public String getGameId() {
    return mGameSettings.getString(GameSettingNames.GAME_ID);
  }

  @Override
  public String getGameDirName() {
    // Falls back to the game id when the directory name is missing, empty or "null". For example,
    // gameDirName "null" with gameId "slots1" gives "slots1".
    String details = emptyToNull(mGameSettings.getString(GameSettingNames.GAME_DIR_NAME));
    if (Strings.isNullOrEmpty(details)) {
      details = getGameId();
    }
    return details;
  }

  @Override
  public String getGameTitle() {
    return mGameSettings.getString(GameSettingNames.GAME_TITLE);
  }

  @Override
  public String getBrand() {
    return mGameSettings.getString(GameSettingNames.BRAND);
  }

  @Override
  public String getResolution() {
    return mGameSettings.getString(GameSettingNames.RESOLUTION);
  }

  @Override
  public int getServerId() {
    // Parsed on every call: "42" gives 42, while a missing key passes null to parseInt, which
    // throws NumberFormatException.
    return Integer.parseInt(mGameSettings.getString(GameSettingNames.CASINO_ID));
  }

  @Override
  public int getModuleId() {
    return Integer.parseInt(mGameSettings.getString(GameSettingNames.MODULE_ID));
  }

  @Override
  public int getClientId() {
    return Integer.parseInt(mGameSettings.getString(GameSettingNames.CLIENT_ID));
  }

  @Override
  public int getClientType() {
    return Integer.parseInt(mGameSettings.getString(GameSettingNames.CLIENT_TYPE));
  }

  @Override
  public String getEntryPoint() {
    // The Bundle default covers a missing key or a null value, and emptyToNull covers a stored ""
    // or "null". The result is lower-cased, so "Legacy" gives "legacy".
    String entryPoint = emptyToNull(mGameSettings.getString(GameSettingNames.ENTRY_POINT, "legacy"));

    if (Strings.isNullOrEmpty(entryPoint)) {
      // Return default value.
      return "legacy";
    }

    return entryPoint.toLowerCase();
  }

  @Override
  public LoginType getLoginType() {
    // The type is stored as text, for example "2", and parsed to an int before LoginType.parse.
    return LoginType.parse(Integer.parseInt(mGameSettings.getString(GameSettingNames.LOGIN_TYPE)));
  }

  @Override
  public String getLoginToken() {
    return mGameSettings.getString(GameSettingNames.LOGIN_TOKEN);
  }

  @Override
  public String getUserName() {
    return mGameSettings.getString(GameSettingNames.USER_NAME);
  }

  @Override
  public String getPassword() {
    return mGameSettings.getString(GameSettingNames.PASSWORD);
  }

  @Override
  public boolean getPracticePlay() {
    // Only "true", in any letter case, gives true; any other text or a missing key gives false.
    return Boolean.parseBoolean(mGameSettings.getString(GameSettingNames.PRACTICE_PLAY));
  }

  @Override
  public boolean getIsRGI() {
    return Boolean.parseBoolean(mGameSettings.getString(GameSettingNames.IS_RGI));
  }

  @Override
  public UserType getUserType() {
    // Like the login type, a missing or non-numeric value throws NumberFormatException before
    // UserType.parse runs.
    return UserType.parse(Integer.parseInt(mGameSettings.getString(GameSettingNames.USER_TYPE)));
  }

  @Override
  public String getWeinreAddress() {
    return emptyToNull(mGameSettings.getString(GameSettingNames.WEINRE));
  }

  @Override
  public String getClockDisplayOption() {
    // A missing key gives "NONE", returned lower-cased as "none".
    return mGameSettings.getString(GameSettingNames.CLOCK_DISPLAY_OPTION, "NONE").toLowerCase();
  }

  @Override
  public String getResponsibleGamingUrl() {
    return mGameSettings.getString(GameSettingNames.RESPONSIBLE_GAMING_URL);
  }

  @Override
  public String getExternalUrl() {
    // Unlike getResponsibleGamingUrl, this turns an empty or "null" value into null.
    return emptyToNull(mGameSettings.getString(GameSettingNames.EXTERNAL_URL));
  }

  @Override
  public String getCurrencyFormat() {
    // Never null: a missing format becomes "", which CasinoParams.create copies as it is.
    return Strings.nullToEmpty(mGameSettings.getString(GameSettingNames.CURRENCY_FORMAT));
  }

  // Treats both an empty value and the text "null" as missing.
  private String emptyToNull(String str) {
    // The "null" check is case-sensitive and exact, so "NULL" or " null" is returned unchanged.
    str = Strings.emptyToNull(str);
    return Strings.isNullOrEmpty(str) || str.equals("null") ? null : str;
  }
}
