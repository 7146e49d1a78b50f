package com.valsavio.android.device;

import android.app.Activity;
import android.provider.Settings;

public class KeyboardInfo
{
	/**
	 * Id of the current input method, e.g. "com.android.inputmethod.latin/.LatinIME"; null when
	 * none is set.
	 */
	public String	keyboardID;

	public KeyboardInfo(Activity activity)
	{
		// Read once at construction, so a later change of input method is not seen.
		keyboardID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
	}
}
