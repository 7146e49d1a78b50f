/*
 * Makes the Analytics wrapper available to the host plugin framework. initialise creates the
 * wrapper, and registerMethods puts named handlers into the method map. Each handler decodes its
 * JSON argument string with Gson, calls the matching wrapper method and returns null, except
 * dispatch, which returns a JSON boolean. _analytics is assigned only in initialise, so that must
 * run before any handler is invoked or dispose is called. The plugin provides no binary or JSON
 * data, and its response type is NONE.
 */
package com.valsavio.analytics;

import android.app.Activity;
import android.content.Context;

import com.valsavio.kezdet.helpers.KezdetInterfaceMap;
import com.valsavio.kezdet.interfaces.IInvokeMethod;
import com.valsavio.kezdet.interfaces.IPlugin;
import com.valsavio.kezdet.interfaces.IPluginCallback;
import com.google.gson.Gson;

public class AnalyticsPlugin implements IPlugin {
	private Analytics _analytics;
	private Gson _gson = new Gson();
	public static String TAG = "AnalyticsPlugin";

    public void initialise(Context context, Activity activity, IPluginCallback callback)
    {
		_analytics = new Analytics(context, activity);
    }

	public byte[] getBinaryData() throws UnsupportedOperationException {
		throw new UnsupportedOperationException("This plugin does not support Binary data");
	}

	public String getJSONData() throws UnsupportedOperationException {
		throw new UnsupportedOperationException("This plugin does not support JSON data");
	}

	public EventDataResponseType getResponseType() {
		return EventDataResponseType.NONE;
	}

	public void clearResponseData() {
	}

    @Override
    public void dispose() 
    {
    	_analytics.dispose();
    }
    
    
    public void registerMethods(KezdetInterfaceMap methodMap) {

    	// Start a New Session.
    	methodMap.put("startNewSession", new IInvokeMethod() {

    		public String invoke(String jsonArguments) {
    			// Expects an object such as {"analyticsAccount":"acct","interval":20}. If interval
    			// is absent it stays 0, which selects the session overload without an interval.
    			SessionArgs args = _gson.fromJson(jsonArguments, SessionArgs.class);

    			_analytics.startNewSession(args.analyticsAccount, args.interval);

    			return null;
    		}
    	});


    	// Enable Debug messages.
    	methodMap.put("setDebug", new IInvokeMethod() {

    		public String invoke(String jsonArguments) {
    			// Expects a bare JSON boolean such as true.
    			Boolean debug = _gson.fromJson(jsonArguments, Boolean.class);

    			_analytics.setDebug(debug);


    			return null;
    		}
    	});
    	
    	
    	// SetupCustVars
    	methodMap.put("setupCustomVars", new IInvokeMethod() {

    		public String invoke(String jsonArguments) {
    			// Expects a bare JSON string, so the argument "\"lobby\"" becomes lobby.
    			String lobbyName = _gson.fromJson(jsonArguments, String.class);

    			_analytics.setupCustomVars(lobbyName);

    			return null;
    		}
    	});

    	
    	// Track event.
    	methodMap.put("trackEvent", new IInvokeMethod() {

    		public String invoke(String jsonArguments) {
    			// Expects keys named category, action, label and value. An absent value stays 0.
    			TrackEventArgs args = _gson.fromJson(jsonArguments, TrackEventArgs.class);

    			_analytics.trackEvent(args.category, args.action, args.label, args.value);

    			return null;
    		}
    	});
    	

    	
    	// track Page view.
    	methodMap.put("trackPageView", new IInvokeMethod() {

    		public String invoke(String jsonArguments) {
    			String page = _gson.fromJson(jsonArguments, String.class);

    			_analytics.trackPageView(page);

    			return null;
    		}
    	});
    	
    	
    	
    	// dispatch data.
    	methodMap.put("dispatch", new IInvokeMethod() {

    		public String invoke(String jsonArguments) {
    			// The handler ignores its arguments and returns the text true or false.
    			return _gson.toJson(_analytics.dispatch(), Boolean.class);
    		}
    	});
    	

    	// Set the Referrer.
    	methodMap.put("setReferrer", new IInvokeMethod() {

    		public String invoke(String jsonArguments) {
    			String referrer = _gson.fromJson(jsonArguments, String.class);

    			_analytics.setReferrer(referrer);

    			return null;
    		}
    	});
    	
	}


    
    /**
     * Gson matches fields to JSON keys by name, so renaming a field changes the JSON that the
     * handler accepts.
     */
    private class SessionArgs
    {
        public String analyticsAccount;
        public int interval;
    }
    
    
    /**
     * As with SessionArgs, these field names are the JSON keys that trackEvent reads.
     */
    public class TrackEventArgs
    {
    	public String action;
        public String category;
        public String label;
        public int value;
    	
    }
}
