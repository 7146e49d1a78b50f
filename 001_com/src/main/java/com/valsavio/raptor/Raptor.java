/*
 * Wraps an IRaptorClient for native code: the constructor subscribes to client events, resumes the
 * client and takes the login context, then start checks the socket and logs in when needed. The
 * first sendPacket call registers one game proxy, and every later send goes through it. Client
 * events and game responses go to each attached GameServiceListener in the order they were added.
 * dispose unregisters the proxy and unsubscribes from the client.
 */
package com.valsavio.raptor;

import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.IRaptorClient;
import com.valsavio.android.raptor.IRaptorListener;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.error.INotAvailableResponse;
import com.valsavio.android.raptor.game.BinaryGameRequest;
import com.valsavio.android.raptor.game.IGameErrorResponse;
import com.valsavio.android.raptor.game.IGameProxy;
import com.valsavio.android.raptor.game.IGameResponse;
import com.valsavio.android.raptor.game.IGameResponseListener;
import com.valsavio.android.raptor.game.PacketFormat;
import com.valsavio.android.raptor.game.XmlGameRequest;
import com.valsavio.android.raptor.login.ILoginContext;
import com.valsavio.android.raptor.login.IRedirectResponse;
import com.valsavio.android.raptor.thermometer.IThermometerResponse;
import com.valsavio.logging.Log;
import com.valsavio.nativecomms.CasinoAction;

import java.util.ArrayList;

/**
 * IRaptor implementation that talks to the dealer through an IRaptorClient
 * and forwards events to the registered GameServiceListeners.
 * 
 *
 */
public final class Raptor implements IRaptor, IRaptorListener, IGameResponseListener {

	/******************************************************************
	 * 
	 * Private constants
	 * 
	 ******************************************************************/
	private static final String TAG = "Raptor";

	/******************************************************************
	 * 
	 * Private Fields
	 * 
	 ******************************************************************/  
	private ILoginContext mLoginContext;

	/**
	 * The constructor calls methods on this at once, so a null client throws a
	 * NullPointerException there.
	 */
	private IRaptorClient mRaptorClient = null;

	/** The proxy that allows this object to send game packets */
	private IGameProxy mProxy = null;
	
	/**
	 * Insertion-ordered and free of duplicates through addListener; every dispatch loop below
	 * walks this list.
	 */
	private ArrayList<GameServiceListener> mGameListeners = new ArrayList<GameServiceListener>();

	/******************************************************************
	 * 
	 * Public Methods
	 * 
	 ******************************************************************/

	/**
	 * Constructor that sets up required data.
	 */
	public Raptor(IRaptorClient raptorClient, CasinoAction casinoAction) {
		// Assigned first because the next two calls go through this field.
		this.mRaptorClient = raptorClient;
		
		/* Add Raptor client listeners */
		mRaptorClient.addListener(this);
		
		// Runs on every construction, before any listener has been attached through addListener.
		this.mRaptorClient.resume();

		// Read only once; each login attempt made by start reuses this same context.
		mLoginContext = casinoAction.getLoginContext();
	}

	/**
	 * Start up game.
	 */
	@Override
	public void start() {
		// A missing listener is only logged; start carries on, but its events then reach no one.
		if (mGameListeners.size() < 1) Log.e(TAG,  "There are no listeners configured! You must configure a listener before calling start()");
		
		Log.i(TAG,  "Starting Up Raptor.");
		
		// When the socket is down, each listener gets onSocketError and no login is tried.
		if (!mRaptorClient.isConnected()) {
			Log.w(TAG,  "Socket not connected. Exiting!");
			for(GameServiceListener listener : mGameListeners) listener.onSocketError();
			return;
		} else {
			Log.i(TAG,  "Socket is connected.");
		}

		// start does not return the login result; this class reports it only through onLoggedIn,
		// onLoggedOut and onError below.
		if (!mRaptorClient.isLoggedIn()) {
			Log.i(TAG,  "User not logged in. Attempting to login.");
			mRaptorClient.login(mLoginContext);
		} else {
			Log.i(TAG,  "User already logged in.");
		}
	}

	/**
	 * Returns whether the user is logged in.
	 * 
	 * @return
	 */
	@Override
	public boolean isLoggedIn() {
		// Asks the client each time; nothing is cached here.
		return mRaptorClient.isLoggedIn();
	}

	/**
	 * The ids only matter on the first send. For example, after sendPacket(5, 1, ...) a later
	 * sendPacket(7, 2, ...) still goes through the proxy for module 5, client 1.
	 */
	@Override
	public void sendPacket(int moduleId, int clientId, String packet) {
		if (mProxy == null) {
			registerGame(moduleId, clientId, PacketFormat.XML);
		}
		// The whole packet text is written to the log.
		Log.i(TAG,  "Sending xml packet. " + packet);
		
		XmlGameRequest request = new XmlGameRequest(packet);
		mProxy.send(request);
	}

	/** 
	 * Sends an binary packet (game request) to the dealer 
	 */
	@Override
	public void sendPacket(int moduleId, int clientId, int msgId, byte[] msgBytes) {
		// The format is fixed by whichever send comes first, so a binary send after an XML send
		// uses the proxy registered as XML.
		if (mProxy == null) {
			registerGame(moduleId, clientId, PacketFormat.BINARY);
		}
		Log.i(TAG,  "Sending binary packet.");
		
		BinaryGameRequest request = new BinaryGameRequest(msgId, msgBytes);
		mProxy.send(request);

	}

	/**
	 * Replaces mProxy and subscribes this object, so replies arrive in onGameResponse.
	 */
	private void registerGame(int moduleId, int clientId, PacketFormat packetFormat) {
		mProxy = mRaptorClient.registerGame(ModuleIdentifier.of(moduleId, clientId), packetFormat);
		mProxy.addResponseListener(this);
	}

	/**
	 * Unregisters the game and removes this object from the Raptor client.
	 */
	@Override
	public void dispose() {
		// A second dispose skips unregistering because mProxy is already null, but it calls
		// removeListener again.
		if (mRaptorClient != null) {
			if (mProxy != null) {
				/* Unregister game */
				mRaptorClient.unregisterGame(mProxy);	
				// With the proxy cleared, a later sendPacket registers a new one.
				mProxy = null;
			}
			mRaptorClient.removeListener(this);	
		}
	}


	/******************************************************************
	 * 
	 * IRaptorListener methods 
	 * 
	 ******************************************************************/

	@Override
	public void onLoggedIn(IPlayerSession playerSession) {
		Log.i(TAG, "Player Logged In");
    	for(GameServiceListener listener : mGameListeners) listener.onLoginSuccess();
	}

	@Override
	public void onLoggedOut(IPlayerSession playerSession) {
		// A logout is reported to listeners as a failed login.
		Log.i(TAG, "Login failed!");
    	for(GameServiceListener listener : mGameListeners) listener.onLoginFail();
	}

	@Override
	public void onRedirect(IRedirectResponse response) {
	}

	@Override
	public void onThermometerInformation(IThermometerResponse response) {
	}

	/**
	 * Ignored; listeners only hear of an unavailable module through an INotAvailableResponse in
	 * onGameResponse.
	 */
	@Override
	public void onModuleNotAvailable(int moduleId) {
	}

	@Override
	public void onError(int moduleId, ErrorPacketType errorPacketType) {
		// Only errors for the login module reach listeners, as onLoginFail; errors for any other
		// module are dropped.
		if (moduleId == ModuleIdentifier.LOGIN.getModuleId()) {
			Log.v(TAG, "Login failed!");
	    	for(GameServiceListener listener : mGameListeners) listener.onLoginFail();
		}
	}

	@Override
	public void onConnected() {
	}

	@Override
	public void onConnectionFailed(String cause) {
    	// The cause text is dropped; a failed connection and a disconnect look the same to
    	// listeners.
    	for(GameServiceListener listener : mGameListeners) listener.onSocketError();
	}

	@Override
	public void onDisconnected() {
    	for(GameServiceListener listener : mGameListeners) listener.onSocketError();
	}

	@Override
	public void onBalanceUpdated(IPlayerSession session) {
	}


	/******************************************************************
	 * 
	 * IGameResponseListener method
	 * 
	 ******************************************************************/

	@Override
	public void onGameResponse(IGameResponse response) {
		// Error responses are checked first, so a response that is both an error and not-available
		// is reported as an error; everything else is passed on as data.
		if (response instanceof IGameErrorResponse) {
			/* Send an error event */
			IGameErrorResponse error = (IGameErrorResponse)response;
			Log.i(TAG, "Received error for game: " + error.getErrorCode());
			
			for(GameServiceListener listener : mGameListeners) listener.onGameError(error.getErrorCode().getValue());

		} else if (response instanceof INotAvailableResponse) {
			/* Send a module not available event */
			INotAvailableResponse error = (INotAvailableResponse)response;
			// The module id comes from the response itself, not from the ids used to register the
			// proxy.
			Log.i(TAG, "Module is not available: " + error.getModuleIdentifier().getModuleId());
			
			for(GameServiceListener listener : mGameListeners){
				listener.onGameNotAvailable(error.getModuleIdentifier().getModuleId());
			}
		} else {
			/* Just send the raw xml back to flex to deal with */ 
			Log.i(TAG, "Received packet for game: " + response.toString());
			// The payload is response.toString(), and the full text is also logged.
			for(GameServiceListener listener : mGameListeners) listener.onGameData(response.toString());
		}
	}

	@Override
	public void addListener(GameServiceListener listener) {
		// contains uses equals, so adding a listener a second time does nothing.
		if (!mGameListeners.contains(listener)) {
			mGameListeners.add(listener);
		}
	}

	@Override
	public void removeListener(GameServiceListener listener) {
		// Removing a listener that was never added does nothing.
		mGameListeners.remove(listener);
	}

}
