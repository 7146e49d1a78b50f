package com.valsavio.nativelaunch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Wraps a host Activity so plugin callers can start other Activities by class name; every launch
 * goes through the stored Activity, never the Context.
 */
public class NativeLaunch {
    private static final String TAG = "NativeLaunchPlugin";

    private Activity _activity;
    private Context _context;
    /**
     * An instance of the NativeLaunch implementation
     * @param context The application context
     * @param activity The local application activity
     */
    public NativeLaunch(Context context, Activity activity) {
        _context = context;
        _activity = activity;
    }
    
    /**
     * Start an Android Activity
     * @param activityName The name of the Activity. e.g. "org.libsdl.app.SDLActivity"
     * @param extras A Bundle containing extras
     * 
     * @return Returns true on success
     */
    public Boolean startActivity(String activityName, Bundle extras) {
    	// Stays false unless startActivity returns without throwing, so any failure in building or
    	// launching the Intent reports false instead of propagating.
    	Boolean success = false;
    	try {
    		Intent intent = new Intent();
    		// The class name is resolved inside the host Activity's own package, so only
    		// Activities belonging to that package can be addressed this way.
    		intent.setClassName(_activity, activityName);
    		intent.putExtras(extras);
    		Log.d(TAG, "Attempting to launch "+intent.getComponent());
            _activity.startActivity(intent);
            success = true;
    	} catch (Exception ex) {
    		Log.d(TAG, "Failed to launch "+activityName, ex);
    	}
    	return success;
    }
}
