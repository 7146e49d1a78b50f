/*
 * Declares the events RaptorClient passes to its listeners: connection changes, balance and login
 * results, redirects, thermometer data and module errors. Session arguments are copies of the
 * client's live session.
 */
package com.valsavio.android.raptor;

import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.login.IRedirectResponse;
import com.valsavio.android.raptor.thermometer.IThermometerResponse;

public interface IRaptorListener {

  void onConnected();

  void onConnectionFailed(String message);

  void onDisconnected();

  void onBalanceUpdated(IPlayerSession response);

  void onRedirect(IRedirectResponse response);

  void onThermometerInformation(IThermometerResponse response);

  void onModuleNotAvailable(int moduleId);

  void onError(int moduleId, ErrorPacketType errorCode);

  void onLoggedIn(IPlayerSession playerSession);

  void onLoggedOut(IPlayerSession playerSession);
}
