/*
 * Wraps the shared GoogleAnalyticsTracker instance and passes session, event, page-view, referrer
 * and dispatch calls through to it. The activity given at construction supplies the application
 * context for starting sessions, and the display and WebView that setupCustomVars reads.
 * setupCustomVars builds a device description, the Android release, the screen size and the
 * WebView user agent, then sends them with the lobby name as custom variables 1 to 5 and logs each
 * one. dispose dispatches first and then stops the session.
 */
package com.valsavio.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.webkit.WebView;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class Analytics {
	
	private Activity _activity;
	
	public GoogleAnalyticsTracker tracker;
	private static String TAG = "AnalyticsPlugin";
	
	public Analytics(Context context, Activity activity) {
		_activity = activity;
		// getInstance returns the library's shared tracker, so any other Analytics object would
		// drive the same tracker.
		tracker = GoogleAnalyticsTracker.getInstance();
	}

	
	public void dispose() {
		// Dispatching before stopSession sends whatever is still queued while the session is open.
		tracker.dispatch();
		tracker.stopSession();
	}


	public void startNewSession (String analyticsAccount, int interval) {
		// Start internal new session.
		if (interval>0)
			tracker.startNewSession(analyticsAccount, interval, _activity.getApplicationContext());
		else
			tracker.startNewSession(analyticsAccount, _activity.getApplicationContext());
	}


	@SuppressWarnings("static-access")
	public void setDebug(Boolean debug) {
		tracker.setDebug(debug);
	}
	
	
	public void setupCustomVars(String lobbyName) {

		String deviceString = android.os.Build.DEVICE;
		// Model and product are appended only when they differ from the device name, so DEVICE
		// "abc", MODEL "Abc 2", PRODUCT "abc" gives "abc Abc 2".
		if (!Build.DEVICE.equals(Build.MODEL)) {
			deviceString += " " + Build.MODEL;
		}

		if (!Build.DEVICE.equals(Build.PRODUCT)) {
			deviceString += " " + Build.PRODUCT;
		}

		//	screen resolution
		Display display = _activity.getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// A display 480 pixels wide and 800 high gives "480x800".
		String screenResolution = metrics.widthPixels+"x"+metrics.heightPixels;

	    // user agent
		WebView uaWebview = new WebView(_activity.getApplicationContext());
		uaWebview.setVisibility(View.GONE);
		String userAgent = uaWebview.getSettings().getUserAgentString();
		uaWebview.destroy();
		
		// Send Custom Vars to Google
		tracker.setCustomVar(1, "DeviceType", deviceString, 1);
		tracker.setCustomVar(2, "Platform", "Android "+Build.VERSION.RELEASE, 1);
		tracker.setCustomVar(3, "Lobby Name", lobbyName, 1);
		tracker.setCustomVar(4, "Screen Resolution", screenResolution, 1);
		tracker.setCustomVar(5, "UserAgent", userAgent, 1);

		Log.i(TAG, "DeviceType "+deviceString);
		Log.i(TAG, "Platform "+"Android "+Build.VERSION.RELEASE);
		Log.i(TAG, "Lobby Name "+lobbyName);
		Log.i(TAG, "Screen Resolution "+screenResolution);
		Log.i(TAG, "UserAgent "+userAgent);
		
		
	}


	public void trackEvent(String category, String action, String label, int value) {
		tracker.trackEvent(category,action,label,value);
	}
		
	
	public void trackPageView(String page) {
		tracker.trackPageView(page);
	}
	
	
	/**
	 * Returns the tracker's result boxed, so the plugin can serialise it with Gson.
	 */
	public Boolean dispatch() {
		return tracker.dispatch();
	}

	
	public void setReferrer(String referrer) {
		tracker.setReferrer(referrer);
	}
	
	
}
