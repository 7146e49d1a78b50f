/*
 * Logs the broadcast's "referrer" extra and saves it under the key "referrer" in the private
 * "Referrer" preferences, written in the background by apply.
 */
package com.valsavio.applicationstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Keeps the referrer of the install broadcast (com.android.vending.INSTALL_REFERRER) where
 * ApplicationStoreGetReferrer reads it.
 */
public class ReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String referrer = intent.getStringExtra("referrer");
		Log.i("ApplicationStore", "referrer " + referrer);
		// A broadcast without the extra leaves any saved referrer as it was.
		if (referrer != null) {
			context.getSharedPreferences("Referrer", Context.MODE_PRIVATE).edit().putString("referrer", referrer).apply();
		}
	}
}
