package com.valsavio.android.raptor;

import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.game.GameModuleFactory;
import com.valsavio.android.raptor.game.IGameModule;
import com.valsavio.android.raptor.game.IGameProxy;
import com.valsavio.android.raptor.game.PacketFormat;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.raptor.login.ILoginContext;
import com.valsavio.android.raptor.login.ILoginListener;
import com.valsavio.android.raptor.login.IRedirectResponse;
import com.valsavio.android.raptor.login.LoginModule;
import com.valsavio.android.raptor.login.PlayerSession;
import com.valsavio.android.raptor.module.IModuleListener;
import com.valsavio.android.raptor.packets.IRequest;
import com.valsavio.android.raptor.packets.XmlRequest;
import com.valsavio.android.raptor.player.IPlayerInformationListener;
import com.valsavio.android.raptor.player.MachineInfoRequest;
import com.valsavio.android.raptor.player.PlayerInformationModule;
import com.valsavio.android.raptor.socket.IConnectionListener;
import com.valsavio.android.raptor.socket.IRaptorSocket;
import com.valsavio.android.raptor.socket.RaptorSocket;
import com.valsavio.android.raptor.thermometer.IThermometerContext;
import com.valsavio.android.raptor.thermometer.IThermometerListener;
import com.valsavio.android.raptor.thermometer.IThermometerResponse;
import com.valsavio.android.raptor.thermometer.ThermometerModule;
import com.valsavio.android.util.IListenerSet;
import com.valsavio.android.util.INotifiable;
import com.valsavio.android.util.WeakListenerSet;
import com.google.common.base.Strings;
import com.google.common.collect.Maps;

import java.util.Map;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * I provide the API to gain access to the Raptor game server.
 */
public class RaptorClient
    implements IRaptorClient, IModuleListener, ILoginListener, IThermometerListener, IPlayerInformationListener, IConnectionListener, IThermometerContext {

  private static final Logger LOG = LoggerFactory.getLogger(RaptorClient.class);
  /**
   * Shared only by the deprecated instance(); the public constructors still make separate clients.
   */
  private static RaptorClient mInstance;
  private IRaptorConnectionContext mConnectionContext;
  /**
   * Weak set: a listener with no other strong reference stops receiving events without being
   * removed.
   */
  private IListenerSet<IRaptorListener> mRaptorListeners = new WeakListenerSet<IRaptorListener>();
  private Map<ModuleIdentifier, IGameModule> mGameModules = Maps.newLinkedHashMap();
  private Map<ModuleIdentifier, GameProxy> mGameProxies = Maps.newLinkedHashMap();
  /**
   * True once onLoggedIn has been fired for the current login; each login resets it so a new login
   * announces again.
   */
  private boolean loggedInSent = false;
  private IRaptorSocket mSocket;

  // modules
  private PlayerSession mPlayerSession;
  private LoginModule mLoginModule;
  private ThermometerModule mThermometerModule;
  private PlayerInformationModule mPlayerInformationModule;
  private GameModuleFactory mGameModuleFactory;

  /**
   * Dependency Injection constructor.
   *
   * @param socket the raptor socket
   */
  RaptorClient(@Nonnull IRaptorSocket socket) {
    // The client listens to the socket before any module is built, so connection events are not
    // missed.
    mSocket = socket;
    mSocket.addConnectionListener(this);
    mPlayerSession = new PlayerSession();
    // Every module shares this one socket; each reports module events back to this client.
    mLoginModule = new LoginModule(mSocket);
    mLoginModule.setModuleListener(this);
    mThermometerModule = new ThermometerModule(mSocket, this);
    mThermometerModule.setModuleListener(this);
    mPlayerInformationModule = new PlayerInformationModule(mSocket);
    mPlayerInformationModule.setModuleListener(this);
    mGameModuleFactory = new GameModuleFactory(mSocket);
  }

  public RaptorClient() {
    this(new RaptorSocket());
  }

  /**
   * I provide a back compat singleton instance of the raptor client.
   *
   * @return the singleton instance of the raptor client.
   */
  @Deprecated
  public static IRaptorClient instance() {
    // Lazy creation is not synchronized; two threads calling at once could each build a client.
    if (mInstance == null) {
      mInstance = new RaptorClient();
    }

    return mInstance;
  }

  @Override
  public int getServerId() {
    int serverId = mPlayerSession.getServerId();
    // The server id sent back in the session wins; zero or less falls back to the connection
    // context value.
    if (serverId <= 0) {
      // Needs connect first: before it the context is null and this throws.
      serverId = mConnectionContext.getServerId();
    }
    return serverId;
  }

  @Override
  public String getClientLanguage() {
    String clientLanguage = mPlayerSession.getCurrentLanguage();
    // Null or empty session language falls back to the context language.
    if (Strings.isNullOrEmpty(clientLanguage)) {
      clientLanguage = mConnectionContext.getClientLanguage();
    }
    return clientLanguage;
  }

  /**
   * I become connected to the Raptor server.
   */
  @Override
  public void connect(IRaptorConnectionContext connectionContext) {
    // The context is kept because login and thermometer requests read server id and language from
    // it later.
    mConnectionContext = connectionContext;
    if (LOG.isDebugEnabled()) {
      LOG.debug("Connecting to {} on {}", mConnectionContext.getGamingServerAddress(), mConnectionContext.getPorts());
    }

    mSocket.connect(mConnectionContext.getGamingServerAddress(), mConnectionContext.getPorts());
  }

  @Override
  public boolean isConnected() {
    return mSocket.isConnected();
  }

  /**
   * I become disconnected from the Raptor server.
   */
  @Override
  public void disconnect() {
    mSocket.disconnect();
  }

  /**
   * I am used to check if the client is logged in.
   *
   * @return true if the client is logged in, false otherwise.
   */
  @Override
  public boolean isLoggedIn() {
    return mPlayerSession.isLoggedIn();
  }

  /**
   * I am used to get the current session once the client has logged in.
   *
   * @return the current session.
   */
  @Override
  public IPlayerSession getCurrentSession() {
    // A copy is returned so callers cannot alter the live session; null when not logged in.
    return isLoggedIn() ? new PlayerSession(mPlayerSession) : null;
  }

  @SuppressWarnings("deprecation")
  @Override
  @Deprecated
  public void login(UserType userType, String hddId, String userToken) {
    // Reset first so no field from an earlier login leaks into this one; the context must be set
    // by connect before login.
    mPlayerSession.reset();
    mPlayerSession.setFromConnectionContext(mConnectionContext);
    mPlayerSession.setLoginType(LoginType.VANGUARD);
    mPlayerSession.setUserType(userType);
    mPlayerSession.setHddId(hddId);
    mPlayerSession.setLoginToken(userToken);
    // Cleared before sending so the next balance or player information reply fires onLoggedIn
    // again.
    loggedInSent = false;
    mLoginModule.login(mPlayerSession);
  }

  /**
   * I am deprecated in favor of {@link #login(ILoginContext)}.
   */
  @SuppressWarnings("deprecation")
  @Override
  @Deprecated
  public void login(UserType userType, LoginType loginType, String hddId, Credentials realCredentials, Credentials practiceCredentials) {
    mPlayerSession.reset();
    mPlayerSession.setFromConnectionContext(mConnectionContext);
    mPlayerSession.setUserType(userType);
    mPlayerSession.setLoginType(loginType);
    mPlayerSession.setHddId(hddId);
    mPlayerSession.setRealCredentials(realCredentials);
    mPlayerSession.setPracticeCredentials(practiceCredentials);
    loggedInSent = false;
    mLoginModule.login(mPlayerSession);
  }

  @Override
  public void login(ILoginContext loginContext) {
    mPlayerSession.reset();
    mPlayerSession.setFromConnectionContext(mConnectionContext);
    mPlayerSession.setFromLoginContext(loginContext);
    loggedInSent = false;
    mLoginModule.login(mPlayerSession);
  }

  /**
   * I force a balance update.  A balance update will be fired when I finish.
   */
  @Override
  public void getBalance() {
    // Without a login the request is not sent and no callback fires.
    if (mPlayerSession.isLoggedIn()) {
      mLoginModule.getCurrencyBalance();
    }
  }

  @Override
  public IGameProxy registerGame(ModuleIdentifier gameId, PacketFormat packetFormat) {
    // Keyed by id, so a second registration keeps the first proxy and its packet format.
    if (!mGameProxies.containsKey(gameId)) {
      IGameModule game = addGame(gameId, packetFormat);
      GameProxy gameProxy = new GameProxy(game);
      mGameProxies.put(gameId, gameProxy);
    }
    return mGameProxies.get(gameId);
  }

  @Override
  public void unregisterGame(IGameProxy gameProxy) {
    ModuleIdentifier gameId = gameProxy.getGameId();
    if (mGameProxies.containsKey(gameId)) {
      // Releasing the proxy also releases its game module; both maps are then cleared so a later
      // register builds a new one.
      gameProxy.release();
      mGameProxies.remove(gameId);
      mGameModules.remove(gameId);
    }
  }

  /**
   * I am used to add a game module.  The module is added but not initialized, and it is not started either.
   *
   * @param gameId       the game to start
   * @param packetFormat the packet format to use.
   * @return the game module
   */
  private IGameModule addGame(ModuleIdentifier gameId, PacketFormat packetFormat) {
    // The module map is checked again because sendXml may look up modules by the same id.
    IGameModule game = mGameModules.get(gameId);
    if (game == null) {
      game = mGameModuleFactory.createGameModule(gameId, packetFormat);
      mGameModules.put(gameId, game);
    }
    return game;
  }

  /**
   * I can be called to send raw XML to a module on the server.  This method can be used in absense of a module class to send custom XML to a module. I will create an {@link XmlRequest}
   * instance.
   *
   * @param moduleId the module id to send the XML to.
   * @param clientId the client id of the requested service
   * @param xml      the xml to send to the module.
   */
  @Override
  public void sendXml(int moduleId, int clientId, String xml) {
    ModuleIdentifier moduleIdentifier = ModuleIdentifier.of(moduleId, clientId);
    // Modules registered as games send through their own module; other ids go straight to the
    // socket.
    IGameModule gameModule = mGameModules.get(moduleIdentifier);
    if (gameModule != null) {
      gameModule.sendRequest(new XmlRequest(moduleIdentifier, xml));
    }
    else {
      sendRequest(new XmlRequest(moduleIdentifier, xml));
    }
  }

  @Override
  public void sendMachineInformation(String brand, String marketingName, String model, String osName, String osVersion, boolean isTablet) {
    MachineInfoRequest request = new MachineInfoRequest(brand, marketingName, model, osName, osVersion, isTablet);
    sendRequest(request);
  }

  /**
   * I can be called to send a {@link IRequest} to a given module on the server.
   *
   * @param request the request to be sent
   */
  @Override
  public void sendRequest(IRequest request) {
    mSocket.sendPacket(request);
  }

  /**
   * I pause the client so that non-critical packets are disabled (jackpot polling for example).
   */
  @Override
  public void pause() {
    // Only jackpot polling stops; the socket stays connected.
    mThermometerModule.stopJackpotPolling();
  }

  /**
   * I resume the client so that non-critical packets are enabled (jackpot polling for example).
   */
  @Override
  public void resume() {
    mThermometerModule.startJackpotPolling();
  }

  /**
   * I am used to add a raptor listener and receive callbacks about events back from the server and client.
   *
   * @param raptorListener the listener to add
   */
  @Override
  public void addListener(IRaptorListener raptorListener) {
    mRaptorListeners.addListener(raptorListener);
  }

  /**
   * I am used to remove a raptor listener.
   *
   * @param raptorListener the listener to remove
   */
  @Override
  public void removeListener(IRaptorListener raptorListener) {
    mRaptorListeners.removeListener(raptorListener);
  }

  /**
   * I am called by the {@link LoginModule} when the player session changes.  I do not fire an event.
   */
  @Override
  public void onPlayerSessionUpdated() {
    // no-op
  }

  /**
   * I am called by the {@link LoginModule} when the player balance changes.  I will get the balance back to game as a callback.
   */
  @Override
  public void onBalanceUpdated() {
    // The first balance reply after login is turned into the login event rather than a balance
    // update.
    if (!loggedInSent) {
      sendLoginSuccess();
    }
    else {
      // Listeners get a snapshot so their view does not change under them as the session updates.
      final PlayerSession playerSessionCopy = new PlayerSession(mPlayerSession);
      mRaptorListeners.notifyListeners(new INotifiable<IRaptorListener>() {
        @Override
        public void notify(IRaptorListener listener) throws Exception {
          listener.onBalanceUpdated(playerSessionCopy);
        }
      });
    }
  }

  /**
   * I am called by the {@link LoginModule} when the player information is invalid during sign on.
   */
  @Override
  public void onPlayerLoginFailed() {
    // A failed sign on is reported as onLoggedOut with the session as it stood.
    final PlayerSession playerSessionCopy = new PlayerSession(mPlayerSession);
    mRaptorListeners.notifyListeners(new INotifiable<IRaptorListener>() {
      @Override
      public void notify(IRaptorListener listener) throws Exception {
        listener.onLoggedOut(playerSessionCopy);
      }
    });
  }

  /**
   * I am called by the {@link LoginModule} if a redirect should be performed.
   *
   * @param response the login response
   */
  @Override
  public void onRedirect(final IRedirectResponse response) {
    mRaptorListeners.notifyListeners(new INotifiable<IRaptorListener>() {
      @Override
      public void notify(IRaptorListener listener) throws Exception {
        listener.onRedirect(response);
      }
    });
  }

  /**
   * I am called by the {@link ThermometerModule} with information about hidden games within the casino.
   *
   * @param response the information about hidden games within the casino
   */
  @Override
  public void onHiddenGames(IThermometerResponse response) {
    sendThermometerResponse(response);
  }

  /**
   * I am called by the {@link ThermometerModule} with information about how hot a game is within the casino.
   *
   * @param response the information about how hot games are within the casino
   */
  @Override
  public void onGameHotness(IThermometerResponse response) {
    sendThermometerResponse(response);
  }

  /**
   * I am called by the {@link ThermometerModule} with information about the jackpots within the casino.
   *
   * @param response the information about the jackpots within the casino
   */
  @Override
  public void onJackpot(IThermometerResponse response) {
    sendThermometerResponse(response);
  }

  /**
   * I am called by the {@link PlayerInformationModule} with information about the machine passed to the server.
   *
   * @param success true if the machine information was send successfully.
   */
  @Override
  public void onMachineInformation(boolean success) {
    // no-op
  }

  /**
   * I am called by the {@link PlayerInformationModule} with player information when the player information request is made.
   *
   * @param xmlString the xml representation of the player information
   */
  @Override
  public void onPlayerInformation(String xmlString) {
    // Stores the data, then fires onLoggedIn again if the session is logged in, even if it already
    // fired.
    mPlayerSession.addPlayerInformationData(xmlString);
    sendLoginSuccess();
  }

  /**
   * I am called by the {@link com.valsavio.android.raptor.player.PlayerInformationModule} with regulated market information when the regulated market is requested.
   *
   * @param statusCode the status code of the request.
   * @param success    true if the request succeeded, false otherwise
   * @param xmlString  the regulated market information in XML format
   */
  @Override
  public void onRegulatedMarket(int statusCode, boolean success, String xmlString) {
    // Status code and success flag are ignored; the data is stored either way.
    mPlayerSession.addRegulatedMarketData(xmlString);
    sendLoginSuccess();
  }

  /**
   * I am called by the {@link PlayerInformationModule} when the player information is not available.  I treat this as a failed login.
   */
  @Override
  public void onPlayerInformationNotAvailable() {
    onPlayerLoginFailed();
  }

  /**
   * I am called by a module when it is not available.
   *
   * @param moduleId the module id that is not available.
   */
  @Override
  public void onModuleNotAvailable(final int moduleId) {
    mRaptorListeners.notifyListeners(new INotifiable<IRaptorListener>() {
      @Override
      public void notify(IRaptorListener listener) throws Exception {
        listener.onModuleNotAvailable(moduleId);
      }
    });
  }

  /**
   * I am called by a module after an error has occurred within it.
   *
   * @param moduleId  the module id the error occurred in.
   * @param errorCode the error type that was received.
   */
  @Override
  public void onError(final int moduleId, final ErrorPacketType errorCode) {
    mRaptorListeners.notifyListeners(new INotifiable<IRaptorListener>() {
      @Override
      public void notify(IRaptorListener listener) throws Exception {
        listener.onError(moduleId, errorCode);
      }
    });
  }

  @Override
  public void onConnected() {
    mRaptorListeners.notifyListeners(new INotifiable<IRaptorListener>() {
      @Override
      public void notify(IRaptorListener listener) throws Exception {
        listener.onConnected();
      }
    });
  }

  @Override
  public void onConnectionFailed(final String message) {
    mRaptorListeners.notifyListeners(new INotifiable<IRaptorListener>() {
      @Override
      public void notify(IRaptorListener listener) throws Exception {
        listener.onConnectionFailed(message);
      }
    });
  }

  @Override
  public void onDisconnected() {
    mRaptorListeners.notifyListeners(new INotifiable<IRaptorListener>() {
      @Override
      public void notify(IRaptorListener listener) throws Exception {
        listener.onDisconnected();
      }
    });
  }

  /**
   * Call this when the player has been logged in.
   */
  private void sendLoginSuccess() {
    // Nothing is sent until the session shows logged in, so early replies are dropped silently.
    if (mPlayerSession.isLoggedIn()) {
      // Set before notifying, so a balance update raised from a listener is reported as a balance
      // update.
      loggedInSent = true;
      final PlayerSession playerSessionCopy = new PlayerSession(mPlayerSession);
      mRaptorListeners.notifyListeners(new INotifiable<IRaptorListener>() {
        @Override
        public void notify(IRaptorListener listener) throws Exception {
          listener.onLoggedIn(playerSessionCopy);
        }
      });
    }
  }

  /**
   * I send the thermometer response to all listeners.
   *
   * @param response the thermometer response to send.
   */
  private void sendThermometerResponse(final IThermometerResponse response) {
    mRaptorListeners.notifyListeners(new INotifiable<IRaptorListener>() {
      @Override
      public void notify(IRaptorListener listener) throws Exception {
        listener.onThermometerInformation(response);
      }
    });
  }
}
