/*
 * Holds an XMan session id and a player session, and exposes player data in the forms that XMan
 * packets write: ints for flags and enums, strings for ids. The id is created as a random UUID on
 * first read unless one was set beforehand. Every getter from getServerId on delegates to the
 * player session, so each of them requires the player session to be set. dispose clears the player
 * session.
 */
package com.valsavio.android.raptor.xman;

import com.valsavio.android.raptor.IPlayerSession;

import java.util.UUID;

public class XManSession {
  private UUID mSessionId;
  private IPlayerSession mPlayerSession;

  public XManSession() {
    this.mSessionId = null;
  }

  public XManSession(IPlayerSession playerSession) {
    this.mSessionId = null;
    this.mPlayerSession = playerSession;
  }

  public void dispose() {
    mPlayerSession = null;
  }

  /**
   * The first call fixes the id, so every later call, including the bridge's session check, sees
   * the same value.
   */
  public String getSessionId() {
    if (null == this.mSessionId) {
      this.mSessionId = UUID.randomUUID();
    }
    return this.mSessionId.toString();
  }

  public void setSessionId(String value) {
    // UUID.fromString throws IllegalArgumentException for text that is not a UUID.
    setSessionId(UUID.fromString(value));
  }

  void setSessionId(UUID value) {
    this.mSessionId = value;
  }

  public IPlayerSession getPlayerSession() {
    return mPlayerSession;
  }

  public void setPlayerSession(IPlayerSession playerSession) {
    this.mPlayerSession = playerSession;
  }

  public int getServerId() {
    return this.mPlayerSession.getServerId();
  }

  public String getPlayerInformationData() {
    return this.mPlayerSession.getPlayerInformationData();
  }

  public long getBalance() {
    return this.mPlayerSession.getTotalBalance();
  }

  public int getRegistrationState() {
    return this.mPlayerSession.getRegistrationStage();
  }

  /**
   * Converted to an int flag: true becomes 1 and false becomes 0.
   */
  public int isPracticePlayOnlySignOn() {
    return this.mPlayerSession.isPracticePlayOnlySignOn() ? 1 : 0;
  }

  /**
   * Returns the player session's numeric session id, which is separate from the UUID string that
   * getSessionId returns.
   */
  public int getSessionNumber() {
    return this.mPlayerSession.getSessionId();
  }

  public int getUserType() {
    return this.mPlayerSession.getUserType().value();
  }

  public String getID1() {
    return this.mPlayerSession.getUserGuid();
  }

  public String getSessionAuthToken() {
    return this.mPlayerSession.getSessionAuthToken();
  }

  public int getSessionAuthUserId() {
    return this.mPlayerSession.getSessionAuthUserId();
  }
}
