/*
 * Declares read-only accessors for one player's session on the Raptor server: user and login type,
 * ids and tokens, cash, bonus and total balances, real and practice credentials, and market and
 * player-information data. RaptorClient hands listeners and getCurrentSession callers a new
 * PlayerSession copy through this type, so each value read is a snapshot from when the copy was
 * made.
 */
package com.valsavio.android.raptor;

import com.valsavio.android.raptor.login.Credentials;

/**
 * I hold information about a singular session on the Raptor server.
 */
public interface IPlayerSession {

  UserType getUserType();

  LoginType getLoginType();

  int getSessionId();

  String getSessionAuthToken();

  String getHddId();

  String getLoginToken();

  int getSessionAuthUserId();

  String getUserGuid();

  long getCashBalance();

  long getBonusBalance();

  long getTotalBalance();

  Credentials getRealCredentials();

  Credentials getPracticeCredentials();

  int getRegistrationStage();

  boolean isPracticePlayOnlySignOn();

  int getClientTypeId();

  String getRegulatedMarketData();

  String getPlayerInformationData();

  String getCurrentLanguage();

  int getServerId();

  boolean isLoggedIn();

  @SuppressWarnings("deprecation")
  @Deprecated
  String getUsername();

  @SuppressWarnings("deprecation")
  @Deprecated
  String getPassword();

  @SuppressWarnings("deprecation")
  @Deprecated
  String getPracticeUsername();

  @SuppressWarnings("deprecation")
  @Deprecated
  String getPracticePassword();

  String getIpAddress();
}
