/*
 * Holds the preference file name and key that the get and set functions share.
 */
package com.valsavio.c2dm;

/**
 * Name collection
 */
public class C2DMNames {
	
	public static final String SharedPreferencesId = "C2DM";
	public static final String NotificationsEnabled = "notificationsEnabled";
	
	private C2DMNames() {
	}
}
