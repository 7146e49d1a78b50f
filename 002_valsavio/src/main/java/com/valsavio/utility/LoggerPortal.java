/*
 * Writes debug-level Android log messages under its own tag, separate from Logger's.
 */
package com.valsavio.utility;

public class LoggerPortal
{
	public static final String TAG = "ValsaVio:AndroidPortal";

	public static void print(String msg)
	{
		android.util.Log.d(TAG,msg);
	}
}
