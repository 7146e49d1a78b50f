/*
 * Turns each IRaptorListener callback into an asynchronous status event on the shared
 * C2DMExtension.context, using the event name as the level and logging each call. Sessions,
 * redirects, module-unavailable notices and errors are serialized to JSON with the Gson passed to
 * the constructor. Logout and connection events carry an empty string, and thermometer data
 * carries the response's XML. The context is read at the moment of each callback, not stored.
 */
package com.valsavio.raptor;

import android.util.Log;

import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.IRaptorListener;
import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.login.IRedirectResponse;
import com.valsavio.android.raptor.thermometer.IThermometerResponse;
import com.valsavio.c2dm.C2DMExtension;
import com.google.gson.Gson;

/**
 * IRaptorListener implementation. Listens for messages and errors from Raptor
 * and dispatches them as status events to the extension context
 */
public class RaptorMessageListener extends RaptorClientHandler implements IRaptorListener {

	/**
	 * The Gson is kept as mGson, so a null Gson makes the JSON callbacks throw a
	 * NullPointerException.
	 */
	public RaptorMessageListener(Gson gson) { 
		super(gson);
	}

	@Override
	public void onLoggedIn(IPlayerSession session) {
		Log.d(Names.LOG_TAG, "onLoggedIn");
		String serialized = mGson.toJson(session);
		
		C2DMExtension.context.dispatchStatusEventAsync(serialized, "onLoggedIn");
	}

	@Override
	public void onLoggedOut(IPlayerSession session) {
		Log.d(Names.LOG_TAG, "onLoggedOut");
		
		// No session data is sent; flash only receives the event name.
		C2DMExtension.context.dispatchStatusEventAsync("", "onLoggedOut");
	}

	@Override
	public void onRedirect(IRedirectResponse response) {
		Log.d(Names.LOG_TAG, "onRedirect");
		
		String serialized = mGson.toJson(response);
		C2DMExtension.context.dispatchStatusEventAsync(serialized, "onRedirect");
	}

	@Override
	public void onBalanceUpdated(IPlayerSession session) {
		Log.d(Names.LOG_TAG, "onBalanceUpdated");

		String serialized = mGson.toJson(session);
		// The event name is onBalanceUpdate, not the method name, so the AS3 side must listen for
		// that label.
		C2DMExtension.context.dispatchStatusEventAsync(serialized, "onBalanceUpdate");
	}

	@Override
	public void onThermometerInformation(IThermometerResponse response) {
		Log.d(Names.LOG_TAG, "onThermometerInformation");

		try {
			// A failure from toXml or the dispatch sends no thermometer event; it is logged.
			C2DMExtension.context.dispatchStatusEventAsync(response.toXml(), "onThermometer");
		} catch (Exception e) {
			Log.e(Names.LOG_TAG, "onThermometerInformation failed: " + e);
		}
	}

	@Override
	public void onModuleNotAvailable(int moduleId) {
		Log.d(Names.LOG_TAG, "onModuleNotAvailable");

		// Wrapping the id produces a JSON object with a moduleId field rather than a bare number.
		ModuleNotAvailableResponse data = new ModuleNotAvailableResponse();
		data.setModuleId(moduleId);

		/* Serialize then dispatch the serialized packet asynchronously */
		String serialized = mGson.toJson(data);
		C2DMExtension.context.dispatchStatusEventAsync(serialized, "onModuleNotAvailable");
	}

	@Override
	public void onError(int moduleId, ErrorPacketType errorPacketType) {
		Log.d(Names.LOG_TAG, "onError");

		ErrorDetails data = new ErrorDetails();
		data.setModuleId(moduleId);
		// The error type is sent as its numeric value; a null type throws here, before anything is
		// dispatched.
		data.setErrorCode(errorPacketType.getValue());

		/* Serialize then dispatch the serialized packet asynchronously */
		String serialized = mGson.toJson(data);
		C2DMExtension.context.dispatchStatusEventAsync(serialized, "onError");
	}

	@Override
	public void onConnected() {
		Log.d(Names.LOG_TAG, "onConnected");

		C2DMExtension.context.dispatchStatusEventAsync("", "onConnected");
	}

	@Override
	public void onConnectionFailed(String cause) {
		Log.d(Names.LOG_TAG, "onConnectionFailed");

		// The cause string is not forwarded; flash only learns that the connection failed.
		C2DMExtension.context.dispatchStatusEventAsync("", "onConnectionFailed");
	}

	@Override
	public void onDisconnected() {
		Log.d(Names.LOG_TAG, "onDisconnected");

		C2DMExtension.context.dispatchStatusEventAsync("", "onDisconnected");
	}

}
