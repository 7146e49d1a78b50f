/*
 * Launches one casino game inside a libGDX Android activity, using launch data passed in the
 * starting intent's extras. onCreate parses the extras into a CasinoAction. configureEngine then
 * wires the lobby bridge, the native action, dialogs, optional test variables and the FileManager.
 * launchGame finds the game's code file on external storage, or copies it out of the assets, and
 * loads its entry class through a DexClassLoader. It registers the game's XML manifests and hands
 * the game to libGDX, or returns to the lobby with an error. onDestroy tears all of this down
 * again and clears the static Gdx backend references.
 */
package com.valsavio.android;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.valsavio.android.raptor.IRaptorProvider;
import com.valsavio.android.raptor.login.ILoginContext;
import com.valsavio.debug.TestVariables;
import com.valsavio.dialog.DialogResolverServiceImpl;
import com.valsavio.filemanager.FileManager;
import com.valsavio.filemanager.XMLRegistry;
import com.valsavio.logging.AndroidLoggingProvider;
import com.valsavio.logging.Log;
import com.valsavio.nativecomms.CasinoAction;
import com.valsavio.nativecomms.CasinoGame;
import com.valsavio.nativecomms.ConnectionDetails;
import com.valsavio.nativecomms.GameDetails;
import com.valsavio.nativecomms.IBackButtonHandler;
import com.valsavio.nativecomms.NativeAction;
import com.valsavio.nativecomms.NativeMessage;
import com.valsavio.nativecomms.PlayerDetails;
import com.valsavio.raptor.Raptor;

import dalvik.system.DexClassLoader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;

public class GameActivity extends AndroidApplication implements IBackButtonHandler {
	public static final String TAG = "Valsavio.GameActivity";

	/**
	 * Number of bytes copyStream reads and writes per pass.
	 */
	private static final int BUF_SIZE = 8192;
	private static HashMap<String, DexClassLoader> classLoaderHashMap = new HashMap<String, DexClassLoader>();

	private NativeAction mNativeAction;
	private CasinoAction mCasinoAction;
	private CasinoGame mGamesCore;

	/**
	 * Gates onBackPressed; it starts true and the game flips it through enable()/disable() once it
	 * holds this activity as its back button handler.
	 */
	private boolean mBackEnabled;
	private boolean mDebug;

	private DialogResolverServiceImpl mDialogResolverService;

	/**
	 * External storage root with a trailing slash, so a relative casino folder path can be
	 * appended to it directly.
	 */
	private final String sdcard = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/";

	private AirLobbyBridge mAirLobbyBridge;

	/**
	 * The logging provider is installed here, before any lifecycle callback, so the Log calls in
	 * onCreate and below already reach Android's log.
	 */
	public GameActivity() {
		AndroidLoggingProvider loggingProvider = new AndroidLoggingProvider();
		loggingProvider.init();
		Log.setProvider(loggingProvider);
		mBackEnabled = true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Decides whether configureEngine logs the startup parameters.
		mDebug = inDebugMode();

		Bundle airBundle = getIntent().getExtras();
		// Must happen first, since configureEngine and launchGame both read mCasinoAction.
		mCasinoAction = CasinoAction.parseBundle(airBundle);
		// configureEngine must run before launchGame: it creates mNativeAction, which loadGame
		// passes to the game constructor and which the error path uses to reach the lobby.
		configureEngine();
		launchGame();
	}

	@Override
	protected void onDestroy() {
		Log.v("dispose", "GameActivity - onDestroy");
		super.onDestroy();
		// clear all runnables queued before onDestroy
		synchronized (runnables) {
			runnables.clear();
		}

		mNativeAction.dispose();
		NativeMessage.dispose();
		mAirLobbyBridge.dispose();

		mCasinoAction.dispose();
		mDialogResolverService.dispose();

		mGamesCore = null;
		mCasinoAction = null;
		mDialogResolverService = null;

		XMLRegistry.dispose();
		FileManager.dispose();

		// detach the game view from its parent; a game that failed to load has none
		if (graphics != null) {
			// The game view is removed from its parent so the view hierarchy no longer holds it
			// once the activity is gone.
			View view = graphics.getView();
			ViewGroup parent = (ViewGroup) view.getParent();
			parent.removeView(view);
		}

		// reset the static Gdx backend references
		Gdx.app = null;
		// These static fields would otherwise keep pointing at this activity's backend after it is
		// destroyed.
		Gdx.input = null;
		Gdx.audio = null;
		Gdx.files = null;
		Gdx.graphics = null;
		Gdx.net = null;
		Gdx.gl = null;
		Gdx.gl10 = null;
		Gdx.gl11 = null;
		Gdx.gl20 = null;

		// Finish gracefully
		finish();
	}

	private boolean inDebugMode() {
		// FLAG_DEBUGGABLE is set when the app is built as debuggable.
		return ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
	}

	@Override
	public void onBackPressed() {
		// override back button behaviour
		if (mBackEnabled) {
			// Back leaves the game for the lobby only while the game has not called disable().
			mNativeAction.getAirLobby().returnFromGame();
		}
	}

	private void configureEngine() {
		CasinoAction action = mCasinoAction;
		mAirLobbyBridge = new AirLobbyBridge(this);
		mNativeAction = new NativeAction(mCasinoAction, mAirLobbyBridge);
		NativeMessage.setNativeAction(mNativeAction);

		AndroidDialogView dialogView = new AndroidDialogView(this);
		mDialogResolverService = new DialogResolverServiceImpl();
		mDialogResolverService.setDialogView(dialogView);

		// The external folder is relative to the storage root, while the internal one is used as
		// an asset path by resolveGameClassPath.
		String sdCasinoFolder = action.getCasinoFolderPath();
		String localCasinoFolder = action.getInternalCasinoFolderPath();

		String lang = action.getCurrentLanguage();
		// Login overrides apply only when test variables are enabled and TestVariables.xml in the
		// external casino folder loads successfully.
		if (TestVariables.isEnabled()) {
			if (loadTestVariables(new File(sdcard, sdCasinoFolder))) {
				checkForTestVariables(action);
			}
		}

		// Initialised after the test variables are applied; the language passed in was read before
		// that step.
		FileManager.init(sdCasinoFolder, localCasinoFolder, lang,
				getApplicationContext());
		if (mDebug) {
			logStartupParameters(action);
		}
	}

	/**
	 * Returns false when the file is missing or loading throws; otherwise returns whatever
	 * TestVariables.load reports.
	 */
	private boolean loadTestVariables(File casinoDirPath) {
		File variables = new File(casinoDirPath, "TestVariables.xml");
		if (variables.exists()) {
			try {
				return TestVariables.load(variables);
			} catch (Exception e) {
				Log.d("Loading Test Variables failed");
			}
		}
		return false;
	}

	/***
	 * Overrides the player's login name and password with the test variables
	 * "UserDetails.user" and "UserDetails.password" when they are present.
	 * 
	 * @param action
	 */
	private void checkForTestVariables(CasinoAction action) {
		PlayerDetails player = action.getPlayerDetails();
		if (TestVariables.hasTestVariable("UserDetails.user")) {
			String username = TestVariables.getTestVariable("UserDetails.user");
			player.setLoginName(username);
		}
		if (TestVariables.hasTestVariable("UserDetails.password")) {
			String password = TestVariables
					.getTestVariable("UserDetails.password");
			player.setLoginPassword(password);
		}
	}

	private void logStartupParameters(CasinoAction action) {
		ConnectionDetails connectionDetails = action.getConnectionDetails();
		ILoginContext loginContext = action.getLoginContext();
		GameDetails gameDetails = action.getGameDetails();

		Log.v(TAG, "Session Info");
		// Logs the connection and game details; the password is masked and never written out.
		Log.v(TAG, "Server: " + connectionDetails.getGamingServerAddress());
		Log.v(TAG, "Port: " + connectionDetails.getPort());
		Log.v(TAG,
				"Player Name: "
						+ loginContext.getRealCredentials().getUsername());
		Log.v(TAG, "Player Password: ***");
		Log.v(TAG, "Game ID: " + gameDetails.getGameId());
	}

	private void launchGame() {
		GameDetails gameDetails = mCasinoAction.getGameDetails();
		String gameEntryClass = gameDetails.getClassName();
		String casClassPath = gameDetails.getClassPath();

		// Null when the code file is not on external storage and cannot be copied out of the
		// assets.
		File codePath = resolveGameClassPath(mCasinoAction, casClassPath);

		mGamesCore = codePath == null ? null : loadGame(gameEntryClass, codePath);
		if (mGamesCore != null) {
			// The game is given its back button handler and its Raptor service before libGDX
			// starts it; the cast requires the Application to implement IRaptorProvider.
			mGamesCore.setBackButtonHandler(this);
			IRaptorProvider raptor = (IRaptorProvider) getApplication();
			mGamesCore.setRaptorService(new Raptor(raptor.getRaptorClient(), mCasinoAction));

			String gameId = gameDetails.getGameId();
			String gameDir = gameDetails.getGameDir();
			// Manifests are registered relative to gameDir; with gameDir "g/" and gameId "abc" the
			// third entry is "g/abcmanifest.xml".
			XMLRegistry.init();
			XMLRegistry.addXMLToRegistry("config", gameDir + "config.xml");
			XMLRegistry.addXMLToRegistry("videos", gameDir
					+ "videos/videos_manifest.xml");
			XMLRegistry.addXMLToRegistry(gameId, gameDir + gameId
					+ "manifest.xml");

			AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
			cfg.useGL20 = true;
			initialize(mGamesCore, cfg);
		} else {
			// Reached when the code file could not be found, copied or loaded; the activity stays
			// without a game view.
			mNativeAction.getAirLobby().returnFromGameWithError("Error launching game. Please try again.");
		}
	}

	/**
	 * Try to resolve the game class path. First uses casino folder from SD
	 * card, if none exists then tries application assets. If class don't exist
	 * in both locations, return null; launchGame then returns to the lobby
	 * 
	 * @param action
	 * @param casClassPath
	 *            as specified in the config
	 * @return
	 */
	private File resolveGameClassPath(CasinoAction action, String casClassPath) {
		final String dexFolder = "global/";
		// Example: casClassPath "game.jar", sdcard "/sd/" and casino folder "c/" give
		// "/sd/c/global/game.jar"; internal folder "l/" gives the asset path "l/global/game.jar".
		casClassPath = dexFolder + casClassPath;
		String sdCasinoFolder = action.getCasinoFolderPath();
		String localCasinoFolder = action.getInternalCasinoFolderPath();
		String sdPath = sdcard + sdCasinoFolder + casClassPath;
		String localPath = localCasinoFolder + casClassPath;

		File codePath = new File(sdPath);
		if (!codePath.exists()) {
			codePath = new File(localPath);
			// The internal path names an asset rather than a real file, so it is copied to disk
			// first; the result is null if the copy fails.
			codePath = copyAssetToFileSystem(codePath);
		}

		return codePath;
	}

	private CasinoGame loadGame(String gameEntryClass, File codePath) {
		CasinoGame gamesCore = null;
		// Private app directory where DexClassLoader writes the optimized dex output.
		final File optimizedDexOutputPath = getDir("outdex", 0);
		String jarPath = codePath.getAbsolutePath();
		Log.d(TAG, "Loading game code from " + jarPath);

		// The app's own class loader is the parent, so the loaded game resolves shared types such
		// as CasinoGame and NativeAction to the app's copies, and the cast below can succeed.
		DexClassLoader classLoader = new DexClassLoader(jarPath,
				optimizedDexOutputPath.getAbsolutePath(), null, getClassLoader());

		try {
			Log.v(TAG, "requesting class from classloader");
			Class<?> gameClass = classLoader.loadClass(gameEntryClass);
			Log.v(TAG, "Creating new instance of class");
			// The entry class needs a public constructor taking a NativeAction; a missing class, a
			// missing constructor, a failed cast or a throwing constructor all end in the catch
			// and return null.
			Constructor<?> gcc = gameClass
					.getConstructor(NativeAction.class);
			gamesCore = (CasinoGame) gcc.newInstance(mNativeAction);
		} catch (Exception e) {
			Log.e(TAG, "Loading game failed. " + e.getMessage());
		}
		return gamesCore;
	}

	/***
	 * Copies Java Asset file to Android file system in order for DexClassLoader
	 * to load the code properly
	 * 
	 * @param codePath
	 * @return internal file pointer to the class
	 */
	private File copyAssetToFileSystem(File codePath) {
		String localPath = codePath.getPath();
		String fileName = codePath.getName();
		// The copy lands in the private "dex" directory under the asset's file name;
		// FileOutputStream truncates any earlier copy there.
		final File dexInternalStoragePath = new File(getDir("dex",
				Context.MODE_PRIVATE), fileName);
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			bis = new BufferedInputStream(getAssets().open(localPath));
			bos = new BufferedOutputStream(new FileOutputStream(
					dexInternalStoragePath));
			copyStream(bis, bos);
			bis.close();
			bos.close();
			return dexInternalStoragePath;
		} catch (IOException e) {
		} finally {
			try {
				if (bis != null) {
					bis.close();
				}
				if (bos != null) {
					bos.close();
				}
			} catch (IOException e) {

			}
		}
		// Reached only after an IOException from opening, copying or closing.
		Log.e(TAG, "Could not copy " + codePath + " to "
				+ dexInternalStoragePath);
		return null;
	}

	private void copyStream(InputStream is, OutputStream os)
			throws IOException {
		final byte[] buf = new byte[BUF_SIZE];
		// Copies in chunks until read reports no more data; the streams are not closed here, the
		// caller closes them.
		for (;;) {
			final int len = is.read(buf, 0, BUF_SIZE);
			if (len <= 0) {
				return;
			}
			os.write(buf, 0, len);
		}
	}

	@Override
	public void enable() {
		// Called by the game through IBackButtonHandler to turn the back button on again.
		mBackEnabled = true;
	}

	@Override
	public void disable() {
		mBackEnabled = false;
	}

	/**
	 * Null when the game failed to load.
	 */
	public Object getCasinoGame() {
		return mGamesCore;
	}

}
