package com.valsavio.nativelaunch;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.valsavio.kezdet.helpers.KezdetInterfaceMap;
import com.valsavio.kezdet.interfaces.IInvokeMethod;
import com.valsavio.kezdet.interfaces.IPlugin;
import com.valsavio.kezdet.interfaces.IPluginCallback;
import com.google.gson.Gson;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposes a single "startActivity" method to the Kezdet bridge and answers with a JSON boolean; it
 * never produces binary or JSON response data.
 */
public class NativeLaunchPlugin implements IPlugin {
    public static String TAG = "NativeLaunchPlugin";
    
    private Gson mGson = new Gson();
    private NativeLaunch mLauncher;
    /**
     * Initialise the plugin
     */
    @Override
    public void initialise(Context context, Activity activity, IPluginCallback callback) {
    	mLauncher = new NativeLaunch(context, activity);
    }

    /**
     * Dispose of the plugin (e.g. set things to null for GC)
     */
    @Override
    public void dispose() {
    	// Nothing to dispose
    }

    /**
     * Return any data from the plugin's latest operation
     * This need only be implmemented if the plugin returns a positive getResponseType()
     */
    @Override
    public byte[] getBinaryData() throws UnsupportedOperationException {
        throw new UnsupportedOperationException("This plugin does not support Binary data");
    }

    @Override
    public String getJSONData() throws UnsupportedOperationException {
        throw new UnsupportedOperationException("This plugin does not support JSON data");
    }
    
    /**
     * Return the type of data the plugin responds using.
     */
    @Override
    public EventDataResponseType getResponseType()
    {
        // NONE tells the host not to call getBinaryData or getJSONData, both of which throw here.
        return EventDataResponseType.NONE;
    }

    /**
     * Register any functions supported by the plugin (method=>IInvokeMethod)
     */
    @Override
    public void registerMethods(KezdetInterfaceMap methods) {
    	methods.put("startActivity", new IInvokeMethod() {
			
			@Override
			public String invoke(String JSONArgs) {
				String result;
				try {
					// Expected input: {"activityName": "...", "extras": {...}}. A missing key,
					// malformed JSON or a non-string extra raises JSONException, which is caught
					// and answered with false.
					JSONObject jargs = new JSONObject(JSONArgs);
					
					String activityName = jargs.getString("activityName");
					JSONObject extrasObj = jargs.getJSONObject("extras");
					Bundle extras = new Bundle();
					// Every extra is stored as a String, so numbers and booleans arrive in the
					// launched Activity as their text form, e.g. 5 becomes "5".
					Iterator<?> keys = extrasObj.keys();
					
					while (keys.hasNext()) {
					    String key = (String)keys.next();
					    extras.putString(key, extrasObj.getString(key));
					}
					
					Boolean value = mLauncher.startActivity(activityName, extras);
					// Serialises to "true" or "false", the same shape as the error path, so
					// callers always receive a JSON boolean.
					result = mGson.toJson(value, Boolean.class);
				} catch (JSONException e) {
					Log.e(TAG, e.toString());
					result = mGson.toJson(false, Boolean.class);
				}
				
				return result;
			}
		});
    }

    @Override
	public void clearResponseData() {
    	// Nothing to clear
	}
}
