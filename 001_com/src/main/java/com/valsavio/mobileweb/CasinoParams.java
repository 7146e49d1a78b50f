/*
 * Holds the settings a game is launched with. It starts from defaults for hosting environment,
 * endpoints, lobby and banking links and flags, then create fills most fields from a GameSettings.
 * create copies identifiers, language, brand, credentials and flags. It turns an empty login token
 * into null and maps the login type to the int the game expects.
 */
package com.valsavio.mobileweb;

import com.valsavio.android.raptor.LoginType;
import com.google.common.base.Strings;

import java.util.ArrayList;
import java.util.List;

public class CasinoParams {
  private int clientTypeID;
  private int moduleID;
  private int clientID;
  private String gameName;
  private String gameTitle;
  private String languageCode;
  private String lobbyName;
  private String hostEnvironment = "android";
  /**
   * The constructor adds one entry to each list, so neither starts empty.
   */
  private List<String> xmanEndPoints = new ArrayList<String>();
  private List<String> routerEndPoints = new ArrayList<String>();
  private int casinoID;
  private String resolution;
  private boolean isGameExcluded = false;
  private int loginType;
  /**
   * Stays null unless create finds a non-empty login token.
   */
  private String authToken = null;
  private String username;
  private String password;
  private String lobbyURL = "lobbyExternal";
  private String bankingURL = "bankingExternal";
  private String helpURL = null;
  private boolean isPracticePlay = false;
  private boolean isRGI = false;
  private boolean disableTutorial = true;
  private boolean disablePoweredBy = false;
  private String currencyFormat = null;
  private String topBar = null;
  private String bannerTag1 = null;
  private String bannerTag2 = null;
  private String bannerTag3 = null;
  private String bannerTag4 = null;
  private String bannerTag5 = null;

  private String userID = null;
  private String token = null;
  private String backURL = null;

  /**
   * Adds one gateway endpoint and one empty router endpoint.
   */
  public CasinoParams() {
    xmanEndPoints.add("https://gateway.example");
    routerEndPoints.add("");
  }

  /**
   * With a GameSettingsWrapper, a missing or non-numeric id, module, client or login type setting
   * throws NumberFormatException here, before any instance is returned.
   */
  public static CasinoParams create(GameSettings gameSettings) {
    CasinoParams self = new CasinoParams();
    self.clientTypeID = gameSettings.getClientType();
    self.moduleID = gameSettings.getModuleId();
    self.clientID = gameSettings.getClientId();
    self.gameName = gameSettings.getGameId();
    self.gameTitle = gameSettings.getGameTitle();
    self.languageCode = gameSettings.getLanguage();
    self.casinoID = gameSettings.getServerId();
    self.loginType = handleLoginType(gameSettings.getLoginType());
    // An empty token "" becomes null, so it counts the same as no token.
    self.authToken = Strings.emptyToNull(gameSettings.getLoginToken());
    self.username = gameSettings.getUserName();
    self.password = gameSettings.getPassword();
    self.lobbyName = gameSettings.getBrand();
    self.isPracticePlay = gameSettings.getPracticePlay();
    self.resolution = gameSettings.getResolution();
    self.isRGI = gameSettings.getIsRGI();
    self.currencyFormat = gameSettings.getCurrencyFormat();
    return self;
  }

  /**
   * Any other type uses its own value(). A null loginType fails the VANGUARD comparison and then
   * throws NullPointerException on value().
   */
  private static int handleLoginType(LoginType loginType) {
    // Vanguard clients are passed to the game with the legacy login type value 3.
    return loginType == LoginType.VANGUARD ? 3 : loginType.value();
  }

  public int getClientTypeID() {
    return clientTypeID;
  }
}
