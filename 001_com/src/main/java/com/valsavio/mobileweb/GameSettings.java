package com.valsavio.mobileweb;

import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.raptor.UserType;

/**
 * This interface is used to retrieve values from the current game settings.
 */
public interface GameSettings {

  /**
   * Read-only view of the game settings.
   */
  String getInternalCasinoFolder();
  String getExternalCasinoFolder();
  String getLanguage();
  String getGameId();

  /**
   * The game directory name, which may differ from the game ID.  This method should always
   * be used instead of {@link #getGameId()} when resolving files on the file system.
   */
  String getGameDirName();
  String getGameTitle();
  String getBrand();
  String getResolution();
  /**
   * In GameSettingsWrapper the int getters throw NumberFormatException when the value is missing
   * or not a number.
   */
  int getServerId();
  int getModuleId();
  int getClientId();
  int getClientType();

  /**
   * Retrieves the type of entry point we should use when entering a lobby/game
   * @return the entry point type. Defaults to "legacy".
   */
  String getEntryPoint();

  LoginType getLoginType();
  String getLoginToken();
  String getUserName();
  String getPassword();
  boolean getPracticePlay();
  boolean getIsRGI();
  UserType getUserType();
  String getWeinreAddress();
  String getClockDisplayOption();

  /**
   * @return The Responsible Gaming URL or null if it has not been set.
   */
  String getResponsibleGamingUrl();

  /**
   * @return The external URL or null if it has not been set.
   */
  String getExternalUrl();

  /**
   * @return The currency display format.
   */
  String getCurrencyFormat();
}
