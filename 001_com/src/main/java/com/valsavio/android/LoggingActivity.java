/*
 * Base activity that logs each lifecycle callback and back press under a subclass's tag, then
 * falls back to the default behavior.
 */
package com.valsavio.android;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

public abstract class LoggingActivity extends Activity {

	/**
	 * Called in onCreate before super.onCreate, so the tag must not depend on state set up during
	 * creation.
	 */
	abstract protected String getTag();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(getTag(), "onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		Log.d(getTag(), "onStart");
		super.onStart();
	}

	@Override
	protected void onStop() {
		Log.d(getTag(), "onStop");
		super.onStop();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(getTag(), "onConfigurationChanged");
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onRestart() {
		Log.d(getTag(), "onRestart");
		super.onRestart();
	}

	@Override
	protected void onResume() {
		Log.d(getTag(), "onResume");
		super.onResume();
	}

	@Override
	protected void onPause() {
		Log.d(getTag(), "onPause");
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		Log.d(getTag(), "onDestroy");
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		Log.i(getTag(), "Back Pressed");
		super.onBackPressed();
	}

}
