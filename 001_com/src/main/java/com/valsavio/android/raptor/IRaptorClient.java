/*
 * Declares the client API for one Raptor server connection: connecting, logging in, sending
 * requests, pausing polling and registering games. Results come back through IRaptorListener
 * callbacks added with addListener, not through return values.
 */
package com.valsavio.android.raptor;

import com.valsavio.android.raptor.game.IGameProxy;
import com.valsavio.android.raptor.game.PacketFormat;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.raptor.login.ILoginContext;
import com.valsavio.android.raptor.packets.IRequest;

/**
 * I provide access to the raptor socket.
 */
public interface IRaptorClient {

  void connect(IRaptorConnectionContext connectionContext);

  boolean isConnected();

  void disconnect();

  boolean isLoggedIn();

  IPlayerSession getCurrentSession();

  @Deprecated
  void login(UserType userType, String hddId, String userToken);

  @Deprecated
  void login(UserType userType, LoginType loginType, String hddId, Credentials realCredentials, Credentials practiceCredentials);

  /**
   * In RaptorClient, login reads the connection context stored by connect, so connect is called
   * first.
   */
  void login(ILoginContext loginContext);

  void getBalance();

  void sendXml(int moduleId, int clientId, String xml);

  void sendMachineInformation(String brand, String marketingName, String model, String osName, String osVersion, boolean isTablet);

  void sendRequest(IRequest request);

  void pause();

  void resume();

  /**
   * In RaptorClient, registering the same identifier again returns the proxy already made for it.
   */
  IGameProxy registerGame(ModuleIdentifier gameId, PacketFormat packetFormat);

  void unregisterGame(IGameProxy gameProxy);

  void addListener(IRaptorListener raptorListener);

  void removeListener(IRaptorListener raptorListener);
}
