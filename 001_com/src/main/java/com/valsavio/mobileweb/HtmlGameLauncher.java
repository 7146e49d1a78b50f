/*
 * Cordova activity that starts an HTML game. onCreate checks the Raptor login and wraps the intent
 * extras as game settings. On a two-thread pool it copies the Crosswalk native library into
 * private storage while rendering the game's index page, and meanwhile registers the game with
 * Raptor through an XMan bridge on this thread. Once the copy is done it initializes the command
 * line and Cordova, waits for the page and loads its URI, and any launch failure returns to the
 * lobby with an error. onDestroy unregisters the game and drops references.
 */
package com.valsavio.mobileweb;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.valsavio.android.IDependencyResolver;
import com.valsavio.android.raptor.IRaptorClient;
import com.valsavio.android.raptor.IRaptorProvider;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.IGameProxy;
import com.valsavio.android.raptor.game.IObservableGameProxy;
import com.valsavio.android.raptor.game.ObservableGameProxy;
import com.valsavio.android.raptor.game.PacketFormat;
import com.valsavio.android.raptor.xman.XManRaptorBridge;
import com.valsavio.android.raptor.xman.XManSession;
import com.valsavio.android.vfs.AndroidVFileProviderFactory;
import com.valsavio.android.vfs.IAndroidVFileProviderFactory;
import com.valsavio.android.vfs.IVFile;
import com.valsavio.android.vfs.IVFileProvider;
import com.valsavio.android.vfs.IWritableVFile;
import com.valsavio.android.vfs.IWritableVFileProvider;
import com.valsavio.android.vfs.VFileUtil;
import com.valsavio.mobileweb.commandline.Device;
import com.valsavio.mobileweb.commandline.XWalkDeviceOptions;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.LOG;
import org.chromium.base.CommandLine;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xwalk.core.XWalkPreferences;

public class HtmlGameLauncher extends CordovaActivity implements IHtmlGameContext {

    private static final String XWALK_LIB_FILE_NAME = "libxwalkcore.so";
    private static final Logger LOGGER = LoggerFactory.getLogger(HtmlGameLauncher.class.getSimpleName());

    private GameSettings mGameSettings;
    /**
     * Assigned on an executor thread by the index page task. generateIndexPageTask.get() makes the
     * assignment visible to the UI thread, so getCordovaDir can be used only after that point.
     */
    private GameTemplate mGameTemplate;
    private IAndroidVFileProviderFactory mProviderFactory;
    private IRaptorClient mRaptorClient;
    private IAirLobby mAirLobby;
    private XManRaptorBridge mRaptorBridge;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final CordovaAirLobby airLobby = new CordovaAirLobby(this);

        // Two threads let the library copy and the page generation run at the same time.
        final ExecutorService executor = Executors.newFixedThreadPool(2);

        try {
            // enable inspection in debug builds
            XWalkPreferences.setValue(XWalkPreferences.REMOTE_DEBUGGING, BuildConfig.DEBUG);

            // setup
            mProviderFactory = getIAndroidVFileProviderFactory();
            mRaptorClient = getRaptorClient();

            // Without a login the launch stops here, before any task is submitted, so onDestroy
            // later finds no bridge to unregister.
            if (!mRaptorClient.isLoggedIn()) {
                airLobby.returnFromGameWithError("Not logged in. Please login and try again.");
                return;
            }

            final Bundle extras = getIntent().getExtras();
            mGameSettings = new GameSettingsWrapper(extras);


            airLobby.setResponsibleGamingUrl(mGameSettings.getResponsibleGamingUrl());
            mAirLobby = airLobby;

            // setup files and directories
            final String externalCasinoFolder = mGameSettings.getExternalCasinoFolder();
            final String internalCasinoFolder = mGameSettings.getInternalCasinoFolder();
            // The external casino folder is both the source of the library file and the target of
            // the generated page.
            final IWritableVFileProvider externalCasinoDir = mProviderFactory.getExternalDir(externalCasinoFolder);
            mProviderFactory.getAssetsDir(internalCasinoFolder);
            final IVFileProvider fileManager = externalCasinoDir;

            final FutureTask<Boolean> copyNativeLibraryTask = copyNativeLibraryToLibDirAsync(fileManager);
            executor.submit(copyNativeLibraryTask);

            final FutureTask<String> generateIndexPageTask = generateIndexPageAsync(fileManager, externalCasinoDir);
            // The Raptor bridge below is built on this thread while both tasks run.
            executor.submit(generateIndexPageTask);

            // setup Raptor bridge
            mRaptorBridge = setupRaptorBridge(mRaptorClient, mGameSettings);

            // Waits at most 20 seconds. A timeout or a failed copy throws out of get() into the
            // catch below. A normal return is always true, so init runs whenever the copy
            // finished.
            if (copyNativeLibraryTask.get(20, TimeUnit.SECONDS)) {
                // setup cordova
                final XWalkDeviceOptions options = new XWalkDeviceOptions(buildDeviceDetails());
                // The command line is initialized only once per process, and a later launch in the
                // same process keeps the first options.
                if (!CommandLine.isInitialized()) {
                    CommandLine.init(options.get());
                }
                LOGGER.debug("Initializing XWalk");
                super.init();
            }

            // This wait has no timeout. An exception from the template code is rethrown wrapped in
            // ExecutionException and handled by the catch below.
            final String startUrl = generateIndexPageTask.get();
            // On an exception the catch below shuts the executor down.
            executor.shutdown();

            setRuntimeLogLevel();

            LOGGER.info("launching game " + startUrl);

            super.loadUrl(startUrl);

        } catch (Exception e) {
            LOGGER.error("Error launching game.", e);
            executor.shutdown();
            airLobby.returnFromGameWithError("Error launching game. Please try again.");
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        IGameProxy gameProxy = null;

        if (mRaptorBridge != null) {
            // The base proxy is taken before dispose because it is still needed afterwards to
            // unregister the game from Raptor.
            gameProxy = mRaptorBridge.getGameProxy().getBaseProxy();
            mRaptorBridge.dispose();
            mRaptorBridge = null;
        }

        if (gameProxy != null) {
            mRaptorClient.unregisterGame(gameProxy);
        }

        // release references
        mRaptorClient = null;
        mGameTemplate = null;
        mProviderFactory = null;
        mGameSettings = null;
        mAirLobby = null;
    }

    @Override
    public void onPause() {
        LOGGER.debug("pausing and stopping soundEngine.");
        // Wrapped in try/catch in the page so a missing soundEngine only logs to the console. A
        // launch that ended before init has no web view to stop.
        if (appView != null) {
            sendJavascriptToBrowser("mgs.mobile.casino.v.soundEngine.stop();");
        }
        super.onPause();
    }

    private IAndroidVFileProviderFactory getIAndroidVFileProviderFactory() {
        final Context applicationContext = getApplicationContext();
        // Uses the factory registered with the application when the application resolves
        // dependencies, and otherwise builds a default one over the application context.
        return applicationContext instanceof IDependencyResolver
                ? ((IDependencyResolver) applicationContext).get(IAndroidVFileProviderFactory.class) :
                new AndroidVFileProviderFactory(applicationContext);
    }

    private IRaptorClient getRaptorClient() {
        // The application must implement IRaptorProvider. In onCreate a failing cast lands in the
        // catch and returns to the lobby.
        return ((IRaptorProvider) getApplicationContext()).getRaptorClient();
    }

    private FutureTask<Boolean> copyNativeLibraryToLibDirAsync(final IVFileProvider fileManager) {

        return new FutureTask<Boolean>(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                copyNativeLibraryToLibDir(fileManager);
                // The copy throws on failure, so true is the only value this task returns.
                return true;
            }
        });
    }

    private void copyNativeLibraryToLibDir(final IVFileProvider fileManager) throws IOException {
        // copy the crosswalk library to internal storage
        IWritableVFile internalXWalkFile = mProviderFactory.getPrivateDir("lib").createWritableFile(XWALK_LIB_FILE_NAME);
        IVFile externalXWalkFile = fileManager.getFile(getPlatformLibFile(XWALK_LIB_FILE_NAME));

        VFileUtil.copy(externalXWalkFile, internalXWalkFile);
    }

    private String getPlatformLibFile(String name) {
        // Only the armeabi-v7a build is looked up, giving lib/armeabi-v7a/libxwalkcore.so.
        return "lib/armeabi-v7a/" + name;
    }

    private FutureTask<String> generateIndexPageAsync(final IVFileProvider fileManager,
                                                      final IWritableVFileProvider externalCasinoDir) {

        return new FutureTask<String>(new Callable<String>() {
            @Override
            public String call() throws Exception {
                // The factory picks the template class from the entry point in the settings.
                mGameTemplate = new GameTemplateFactory(fileManager).create(mGameSettings);
                return mGameTemplate.generateIndexPage(externalCasinoDir);
            }
        });
    }

    private XManRaptorBridge setupRaptorBridge(IRaptorClient raptorClient, GameSettings gameSettings) {
        // Registers the game under its module and client ids with XML packets, wraps the returned
        // proxy so it can be observed, and pairs it with the current session.
        ModuleIdentifier gameId = ModuleIdentifier.of(gameSettings.getModuleId(), gameSettings.getClientId());
        IObservableGameProxy gameProxy = new ObservableGameProxy(raptorClient.registerGame(gameId, PacketFormat.XML));
        final XManSession xmanSession = new XManSession(raptorClient.getCurrentSession());
        return new XManRaptorBridge(xmanSession, gameProxy);
    }


    private Device buildDeviceDetails() {
        return new Device(Build.MODEL);
    }

    private void setRuntimeLogLevel() {
        // verbose in debug builds, otherwise at least info
        if (BuildConfig.DEBUG) {
            LOG.setLogLevel(LOG.VERBOSE);
        } else if (!Log.isLoggable("", Log.INFO)) {
            LOG.setLogLevel(Log.INFO);
        }
    }

    private void sendJavascriptToBrowser(String script) {
        // Wraps the script so that an exception inside it is reported on the console instead of
        // escaping.
        appView.loadUrl("javascript:"
                + "try{" + script + "}"
                + "catch(e){console.error('exception invoking javascript from native');};");
    }

    @Override
    public IAirLobby getAirLobby() {
        return mAirLobby;
    }

    @Override
    public IVFile getCordovaDir() {
        // Throws NullPointerException before the index page task has set mGameTemplate and after
        // onDestroy has cleared it.
        return mGameTemplate.getCordovaDir();
    }

    @Override
    public XManRaptorBridge getRaptorBridge() {
        return mRaptorBridge;
    }
}
