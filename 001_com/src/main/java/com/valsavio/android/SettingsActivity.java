/*
 * Shows the stored username and password in two text fields. Saving writes both back and closes,
 * cancel closes without saving, and clear wipes storage and both fields. The action methods take a
 * View, the signature Android needs for click handlers named in a layout.
 */
package com.valsavio.android;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.appcompat.R;
import android.view.View;
import android.widget.TextView;

public class SettingsActivity extends Activity {

	private TextView mUsernameTextView;
	private TextView mPasswordTextView;
	private SettingsManager mSettingsManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.abc_action_bar_home);
		
		mUsernameTextView = (TextView) findViewById(air.com.goldenslot.mobileair.R.raw.startga);
		mPasswordTextView = (TextView) findViewById(air.com.goldenslot.mobileair.R.id.password);
		
		mSettingsManager = new SettingsManager(this);
		
		// A field is filled only when its key exists, otherwise it keeps whatever the layout set.
		if(mSettingsManager.doesSettingExist("username")) {
			mUsernameTextView.setText(mSettingsManager.getSettingsAsString("username"));
		}
		if(mSettingsManager.doesSettingExist("password")) {
			mPasswordTextView.setText(mSettingsManager.getSettingsAsString("password"));
		}
	}

	public void setAction(View v) {
		// Both values are written before finish(), so the next SettingsManager built on the same
		// file reads them.
		mSettingsManager.setSetting("username", mUsernameTextView.getText().toString());
		mSettingsManager.setSetting("password", mPasswordTextView.getText().toString());
		this.finish();
	}
	
	public void cancelAction(View v) {
		this.finish();
	}
	
	public void clearAction(View v) {
		// Clears every key in the preferences file, not only the two shown here.
		mSettingsManager.clearSettings();
		mUsernameTextView.setText("");
		mPasswordTextView.setText("");
	}
}
