/*
 * AIR native-extension function that returns the referrer stored in the private "Referrer"
 * preferences as an ActionScript string, or "" if none is stored.
 */
package com.valsavio.applicationstore;

import android.content.Context;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

public class ApplicationStoreGetReferrer implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		Log.i("ApplicationStore", "getReferrer");

		final String referrer = context.getActivity().getSharedPreferences("Referrer", Context.MODE_PRIVATE).getString("referrer", "");

		FREObject result = null;
		// If the string cannot be wrapped, the exception is ignored and null is returned to the
		// caller.
		try {
			result = FREObject.newObject(referrer);
		} catch (Exception e) {
		}
		return result;
	}

}
