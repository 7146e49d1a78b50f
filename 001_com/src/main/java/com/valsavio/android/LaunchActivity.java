/*
 * Builds a vertical screen with a status line, one button per configured game and a Settings
 * button, and shows any query string the launching intent's URI carries. A game button runs
 * launchGame, which fills mExtras and mActivityName, registers this activity as a Raptor listener
 * and connects, or goes straight to onConnected when the shared client is already connected.
 * onConnected logs in from the extras, and onLoggedIn unregisters and starts the game's activity
 * with those same extras. The two fields carry one pick through the asynchronous callbacks, so a
 * second pick made before the first logs in overwrites them.
 */
package com.valsavio.android;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.IRaptorClient;
import com.valsavio.android.raptor.IRaptorListener;
import com.valsavio.android.raptor.IRaptorProvider;
import com.valsavio.android.raptor.RaptorConnectionContext;
import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.login.IRedirectResponse;
import com.valsavio.android.raptor.thermometer.IThermometerResponse;
import com.valsavio.nativecomms.CasinoAction;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's start: lists the games of GameLaunchConfig and does the lobby's part for the one
 * picked. Its extras, with any value saved under the same key in the settings, log the player in
 * on the application's Raptor client; then the game's activity starts with them. A game that
 * returns here shows the parameters it returned with.
 */
public class LaunchActivity extends LoggingActivity implements IRaptorListener {

	/**
	 * Built once per activity; its game ids give the buttons, and its JSON config strings are
	 * parsed again on each pick.
	 */
	private final GameLaunchConfig mGameLaunchConfig = new GameLaunchConfig();
	private TextView mStatusView;
	/**
	 * Class name of the game to start, set by launchGame and read in onLoggedIn on the UI thread.
	 */
	private String mActivityName;
	/**
	 * Every value is a string, even ports and ids, which is why launchGame parses them back to
	 * int.
	 */
	private Bundle mExtras;

	@Override
	protected String getTag() {
		return "LaunchActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		mStatusView = new TextView(this);
		layout.addView(mStatusView);
		for (final String gameId : mGameLaunchConfig.getGameIds()) {
			addButton(layout, mGameLaunchConfig.getGameName(gameId), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					launchGame(gameId);
				}
			});
		}
		addButton(layout, "Settings", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LaunchActivity.this, SettingsActivity.class));
			}
		});
		setContentView(layout);
		// A game that returns by starting this activity anew lands either here or in onNewIntent,
		// so both show the returned query.
		showReturnParameters(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent() in step with the intent just shown.
		setIntent(intent);
		showReturnParameters(intent);
	}

	@Override
	protected void onDestroy() {
		// The client belongs to the Application and outlives this activity, so the listener has to
		// leave it here.
		getRaptorClient().removeListener(this);
		super.onDestroy();
	}

	public void launchGame(String gameId) {
		try {
			JSONObject config = new JSONObject(mGameLaunchConfig.getGameConfig(gameId));
			JSONObject extras = config.getJSONObject("extras");
			SettingsManager settings = new SettingsManager(this);
			mExtras = new Bundle();
			Iterator<?> keys = extras.keys();
			while (keys.hasNext()) {
				String key = (String) keys.next();
				// A saved setting wins over the config: with "port":"443" in the config extras and
				// port saved as 1990, the bundle gets "1990".
				mExtras.putString(key, settings.doesSettingExist(key) ? settings.getSettingsAsString(key) : extras.getString(key));
			}
			mActivityName = config.getString("activityName");
		} catch (JSONException e) {
			showStatus("Bad game configuration: " + e.getMessage());
			return;
		}

		RaptorConnectionContext connectionContext = new RaptorConnectionContext();
		connectionContext.setGamingServerAddress(mExtras.getString(CasinoAction.SERVER_ADDRESS));
		// These keys must be in the extras as decimal strings; a missing or non-numeric one makes
		// parseInt throw NumberFormatException, which is not caught here.
		connectionContext.addPort(Integer.parseInt(mExtras.getString(CasinoAction.SERVER_PORT)));
		connectionContext.setServerId(Integer.parseInt(mExtras.getString(CasinoAction.SERVER_ID)));
		connectionContext.setClientType(Integer.parseInt(mExtras.getString(CasinoAction.CLIENT_TYPE)));
		connectionContext.setClientLanguage(mExtras.getString(CasinoAction.LANGUAGE));

		showStatus("Connecting to " + connectionContext.getGamingServerAddress());
		IRaptorClient client = getRaptorClient();
		// Registered before connect, so the connected callback cannot be missed.
		client.addListener(this);
		if (client.isConnected()) {
			onConnected();
		} else {
			client.connect(connectionContext);
		}
	}

	private IRaptorClient getRaptorClient() {
		// The application class must implement IRaptorProvider, or the cast throws
		// ClassCastException.
		return ((IRaptorProvider) getApplication()).getRaptorClient();
	}

	private void addButton(LinearLayout layout, String label, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(label);
		button.setOnClickListener(listener);
		layout.addView(button);
	}

	private void showReturnParameters(Intent intent) {
		Uri data = intent.getData();
		if (data != null && data.getQuery() != null) {
			showStatus("Returned: " + data.getQuery());
		}
	}

	private void showStatus(final String status) {
		// Posted to the UI thread so the Raptor callbacks can call it from any thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mStatusView.setText(status);
			}
		});
	}

	@Override
	public void onConnected() {
		showStatus("Logging in");
		try {
			getRaptorClient().login(CasinoAction.parseBundle(mExtras).getLoginContext());
		} catch (IllegalArgumentException e) {
			// A bundle that parseBundle rejects shows as a status instead of ending the pick.
			showStatus("Login failed: " + e.getMessage());
		}
	}

	@Override
	public void onLoggedIn(IPlayerSession playerSession) {
		// Removed first, so later client events no longer reach this activity once the game owns
		// the session.
		getRaptorClient().removeListener(this);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent();
				intent.setClassName(LaunchActivity.this, mActivityName);
				intent.putExtras(mExtras);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onConnectionFailed(String message) {
		showStatus("Connection failed: " + message);
	}

	@Override
	public void onError(int moduleId, ErrorPacketType errorCode) {
		showStatus("Error " + errorCode + " on module " + moduleId);
	}

	@Override
	public void onLoggedOut(IPlayerSession playerSession) {
		getRaptorClient().removeListener(this);
	}

	@Override
	public void onDisconnected() {
	}

	@Override
	public void onBalanceUpdated(IPlayerSession response) {
	}

	@Override
	public void onRedirect(IRedirectResponse response) {
	}

	@Override
	public void onThermometerInformation(IThermometerResponse response) {
	}

	@Override
	public void onModuleNotAvailable(int moduleId) {
	}
}
