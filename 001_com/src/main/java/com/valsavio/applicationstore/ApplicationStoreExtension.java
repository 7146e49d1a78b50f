/*
 * Gives every context the one function "getReferrer", backed by a new ApplicationStoreGetReferrer;
 * initialize and both dispose methods have nothing to do.
 */
package com.valsavio.applicationstore;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The AIR extension that offers the install referrer as "getReferrer".
 */
public class ApplicationStoreExtension implements FREExtension {

	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext(String contextType) {
		return new FREContext() {
			@Override
			public Map<String, FREFunction> getFunctions() {
				// Built anew on each call, so every caller gets its own map.
				Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
				functions.put("getReferrer", new ApplicationStoreGetReferrer());
				return functions;
			}

			@Override
			public void dispose() {
			}
		};
	}

	@Override
	public void dispose() {
	}
}
