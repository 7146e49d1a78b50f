package com.valsavio.raptor;

import com.adobe.fre.FREFunction;
import com.valsavio.android.raptor.IRaptorClient;
import com.valsavio.raptor.extensions.RaptorConnect;
import com.valsavio.raptor.extensions.RaptorDisconnect;
import com.valsavio.raptor.extensions.RaptorGetBalance;
import com.valsavio.raptor.extensions.RaptorInitialize;
import com.valsavio.raptor.extensions.RaptorIsConnected;
import com.valsavio.raptor.extensions.RaptorLogin;
import com.valsavio.raptor.extensions.RaptorPause;
import com.valsavio.raptor.extensions.RaptorResume;
import com.valsavio.raptor.extensions.RaptorSendGameRequest;
import com.valsavio.raptor.extensions.RaptorSendMachineInformation;
import com.valsavio.raptor.extensions.RaptorSendXml;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

/**
 * Native extension builder that exposes the Raptor client functions to the extension context.
 * 
 *
 */
public class RaptorNativeExtension {

	/******************************************************************
	 * 
	 * Private Fields
	 * 
	 ******************************************************************/
	
	/**
	 * Instance of <code>IRaptorClient</code> that allows us to talk with Raptor
	 */
	private IRaptorClient mClient;
	
	/**
	 * Internal Raptor listener
	 */
	private RaptorMessageListener mListener;

	/**
	 * Internal JSON serializer
	 */
	private Gson mGson = new GsonBuilder().setFieldNamingStrategy(new RaptorFieldNamingStrategy()).create();

	/**
	 * Games
	 */
	private GamesManager mGames;

	/******************************************************************
	 * 
	 * Public Methods
	 * 
	 ******************************************************************/

	public void initialize(IRaptorClient client) {

		// Must run before addHandlers' games path is used, or getGames returns null.
		mClient = client;

		// This listener sends client events to the extension context, apart from per-game traffic.
		mListener = new RaptorMessageListener(mGson);
		mClient.addListener(mListener);
		// Games made from here share this client.
		this.mGames = new GamesManager(mClient);
	}


	/** 
	 * This method builds up the <code>Map</code> which maps a string version of a 
	 * <code>FUNCTION</code> with the implementation of that <code>FREFunction</code>
	 * 
	 * @param functionMap <code>Map</code> of functions represented as string values mapped to <code>FREFunction</code>s
	 */
	public void addHandlers(Map<String, FREFunction> functionMap) {

		/*
		 * RaptorInitialize: Stores the IRaptorClient value off in this class
		 */
		functionMap.put(Names.FUNC_INIT, new RaptorInitialize(this));
		
		/*
		 * RaptorConnect function
		 */
		functionMap.put(Names.FUNC_CONNECT, new RaptorConnect(mGson));
		
		/*
		 * RaptorDisconnect function
		 */
		functionMap.put(Names.FUNC_DISCONNECT,  new RaptorDisconnect(mGson));
		
		/*
		 * RaptorLogin function
		 */
		functionMap.put(Names.FUNC_LOGIN, new RaptorLogin(mGson));
		
		/*
		 * RaptorSendXml function
		 */
		functionMap.put(Names.FUNC_SEND_XML,  new RaptorSendXml(mGson));
		
		/*
		 * RaptorSendMachineInformation function
		 */
		functionMap.put(Names.FUNC_SEND_MACHINE,  new RaptorSendMachineInformation(mGson));

		/*
		 * RaptorSendGameRequest function
		 */
		functionMap.put(Names.FUNC_SEND_GAME_REQUEST,  new RaptorSendGameRequest(mGson, this));
		
		/*
		 * RaptorGetBalance function
		 */
		functionMap.put(Names.FUNC_GET_BALANCE,  new RaptorGetBalance());		
		
		/*
		 * RaptorIsConnected function
		 */
		functionMap.put(Names.FUNC_IS_CONNECTED,  new RaptorIsConnected());	

		/* RaptorPause */
		functionMap.put(Names.FUNC_PAUSE, new RaptorPause());
				
		/* RaptorResume */
		functionMap.put(Names.FUNC_RESUME, new RaptorResume());
	}

	/**
	 * Removes the listener and disposes of all games.
	 */
	public void dispose() {

		// Throws NullPointerException if initialize was never called. Calling dispose twice passes
		// a null listener to removeListener.
		mClient.removeListener(mListener);
		mListener = null;
		
		// Every game is unregistered from the client as well.
		mGames.dispose();
	}

	/**
	 * Get games
	 */
	public GamesManager getGames() {
		return mGames;
	}

}
