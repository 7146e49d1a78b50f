package com.valsavio.c2dm;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.valsavio.raptor.RaptorNativeExtension;

import java.util.HashMap;
import java.util.Map;

/**
 * The AIR extension that offers the Raptor functions and the notification switch. Its newest
 * context is kept in context, through which Raptor events reach the lobby.
 */
public class C2DMExtension implements FREExtension {

	/**
	 * Static: each createContext replaces it, so only the newest context is reachable. It is null
	 * after the extension is disposed.
	 */
	public static FREContext context;

	@Override
	public void initialize() {
		Log.d("as3c2dm", "Extension initialized");
	}

	@Override
	public FREContext createContext(String contextType) {
		Log.d("as3c2dm", "Context created");
		// One per context, shared by every function map that context hands out.
		final RaptorNativeExtension raptor = new RaptorNativeExtension();
		context = new FREContext() {
			@Override
			public Map<String, FREFunction> getFunctions() {
				Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
				raptor.addHandlers(functions);
				functions.put("GetEnabled", new C2DMGetEnabledFunction());
				functions.put("SetEnabled", new C2DMSetEnabledFunction());
				return functions;
			}

			@Override
			public void dispose() {
				// the Raptor part holds a listener only once initializeRaptor ran
				if (raptor.getGames() != null) {
					raptor.dispose();
				}
			}
		};
		return context;
	}

	@Override
	public void dispose() {
		Log.d("as3c2dm", "Extension disposed");
		context = null;
	}
}
