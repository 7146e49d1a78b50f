/*
 * Wraps the private "launchSettings" shared preferences file. Reads go to a snapshot map taken
 * from getAll(), which is rebuilt after each write or clear, so reads reflect this instance's own
 * changes.
 */
package com.valsavio.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.valsavio.logging.Log;

import java.util.Map;

public class SettingsManager {

	public static final String SHAREDPREFS = "launchSettings"; 
	
	/**
	 * Static, so each new instance replaces the preferences reference for all instances.
	 */
	private static SharedPreferences mSharedPrefs;
	private SharedPreferences.Editor mPrefsEditor;
	private Map<String,?> mPrefsMap;
	
	public SettingsManager(Context context) {
		mSharedPrefs = context.getSharedPreferences(SHAREDPREFS, Context.MODE_PRIVATE);
		mPrefsMap = mSharedPrefs.getAll();
		mPrefsEditor = mSharedPrefs.edit();
	}
	
	public boolean setSetting(String key, String val) {
		if (mSharedPrefs == null) {
			return false;
		}
		if (mPrefsEditor == null) {
		    mPrefsEditor = mSharedPrefs.edit();
		}
		mPrefsEditor.putString(key, val);
		mPrefsEditor.apply();
		// apply() updates the in-memory preferences at once, so getAll() here already contains the
		// new value.
		mPrefsMap = mSharedPrefs.getAll();
		
		return true;
	}
	
	public String getSettingsAsString(String key) {
		// Returned when the key is missing: getSetting yields null, toString throws, and the
		// exception is logged and swallowed.
		String strVal = "invalid";
		try  {
			strVal = getSetting(key).toString();
		} catch(Exception ex) {
			Log.e(this.getClass().getSimpleName(), ex.getMessage());
		} 
		
		return strVal;
	}
	
	/**
	 * Values are returned as stored, so a non-string preference comes back as its own type.
	 */
	public Object getSetting(String key) {
		if(mPrefsMap.containsKey(key)) {
			return mPrefsMap.get(key);
		}
		return null;
	}
	
	public boolean doesSettingExist(String setting) {
		return mPrefsMap.containsKey(setting);
	}
	
	public void clearSettings() {
		mPrefsEditor.clear();
		mPrefsEditor.apply();
		mPrefsMap = mSharedPrefs.getAll();
	}
}
