/*
 * Stores a boolean passed from the runtime as the notifications-enabled flag, in the same private
 * preference file that C2DMGetEnabledFunction reads.
 */
package com.valsavio.c2dm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * Used to set notification state
 */
public class C2DMSetEnabledFunction implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Log.d("as3c2dm", "SetEnabled");

		// Any argument count other than one is only logged, and nothing is written.
		if(args.length != 1)
		{
			Log.d("as3c2dm", "SetEnabled is called with invalid arguments");
		}
		else
		{
			// A failure reading the argument or writing the preference is logged and swallowed,
			// and the function returns null in every case.
			try
			{
				boolean enabled = args[0].getAsBool();
				
				SharedPreferences prefs = context.getActivity().getSharedPreferences(C2DMNames.SharedPreferencesId,
						Context.MODE_PRIVATE);
				Editor edit = prefs.edit();
				edit.putBoolean(C2DMNames.NotificationsEnabled, enabled);
				// commit writes before returning, and its success result is ignored.
				edit.commit();
			}
			catch (Exception e) {
				Log.d("as3c2dm", "SetEnabled failed due exception");
			}
		}
		return null;
	}
}
