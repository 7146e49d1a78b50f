/*
 * Callbacks Raptor invokes for login results, socket errors, game data, unavailable modules and
 * game error codes.
 */
package com.valsavio.raptor;

public interface GameServiceListener {
	
	public void onLoginSuccess();
	public void onLoginFail();
	public void onSocketError();
	public void onGameData(String data);
	public void onGameNotAvailable(int moduleId);
	public void onGameError(int errorCode);

}
