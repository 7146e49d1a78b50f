package com.valsavio.raptor;

/**
 * Public interface for the Raptor Service
 * 
 */
public interface IRaptor {

	/** Starts up the Raptor service */
	public void start();
	
	/** Returns true if the player has been login sucessfully */
	public boolean isLoggedIn();
	
	/** 
	 * Sends an xml packet (game request) to the dealer 
	 */
	public void sendPacket(int moduleId, int clientId, String xml);	
	
	/** 
	 * Sends an binary packet (game request) to the dealer 
	 */
	public void sendPacket(int moduleId, int clientId, int msgId, byte[] msgBytes);
	
	/** 
	 * Disposes of the Raptor resources
	 */
	public void dispose();
	
	/**
	 * Allows native client code to attach listeners to receive incoming packets.
	 * Any number of listeners might be attached.
	 * 
	 * @param listener
	 */
	void addListener(GameServiceListener listener);
	
	/**
	 * Allows native client code to remove listeners from Raptor so they
	 * will no longer receive incoming packets from Raptor.
	 * 
	 * @param listener
	 */
	void removeListener(GameServiceListener listener);
}
