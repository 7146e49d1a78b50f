/*
 * Writes each message to Android's debug log under one fixed tag.
 */
package com.valsavio.utility;

public class Logger
{
	public static final String TAG = "ValsaVio:Inception";

	public static void print(String msg)
	{
		android.util.Log.d(TAG,msg);
	}
}
