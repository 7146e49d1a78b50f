/*
 * Reads the notifications-enabled flag from the app's private C2DM preference file and returns it
 * to the calling runtime as a boolean object.
 */
package com.valsavio.c2dm;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;

/**
 * Used to get notification state
 */
public class C2DMGetEnabledFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Log.d("as3c2dm", "GetEnabled");
		
		FREObject result = null;
		
		SharedPreferences prefs = context.getActivity().getSharedPreferences(C2DMNames.SharedPreferencesId,
				Context.MODE_PRIVATE);
		// Defaults to true when the flag was never stored, so notifications count as enabled until
		// SetEnabled writes false.
		boolean enabled = prefs.getBoolean(C2DMNames.NotificationsEnabled, true);
		
		// If the object cannot be created on this thread, the exception is swallowed and null is
		// returned.
		try {
			result = FREObject.newObject(enabled);
		} catch (FREWrongThreadException e) {
		}
		
		return result;
	}
}
