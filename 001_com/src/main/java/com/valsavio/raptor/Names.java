package com.valsavio.raptor;

/**
 * Names for methods and labels that are called from other code
 * 
 *
 */
public class Names {

	/******************************************************************
	 * 
	 * Methods called from Android Native Extension library.
	 * 
	 ******************************************************************/
	public static final String FUNC_INIT = "initializeRaptor";
	
	/**
	 * These values must match the function names the ActionScript side calls. A renamed constant
	 * breaks that call.
	 */
	public static final String FUNC_CONNECT = "connect";
	
	public static final String FUNC_DISCONNECT = "disconnect";
	
	public static final String FUNC_LOGIN = "login";
	
	public static final String FUNC_IS_CONNECTED = "isConnected";
	
	public static final String FUNC_SEND_XML = "sendXml";
	
	/**
	 * Unlike sendXml, this routes through GamesManager, which keeps a separate proxy per module.
	 */
	public static final String FUNC_SEND_GAME_REQUEST = "sendGameRequest";
	
	public static final String FUNC_SEND_MACHINE = "sendMachineInformation";
	
	public static final String FUNC_GET_BALANCE = "getBalance";
	
	public static final String FUNC_PAUSE = "pause";
	
	public static final String FUNC_RESUME = "resume";

	/******************************************************************
	 * 
	 * Logging.
	 * 
	 ******************************************************************/
	/**
	 * Tag used for log output
	 */
	public static final String LOG_TAG = "RaptorNativeExtension";
}
