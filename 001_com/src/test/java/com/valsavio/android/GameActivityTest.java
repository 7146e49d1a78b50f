/*
 * Robolectric tests that launch GameActivity with the extras built by GameRun and load TestGame.
 * Before each test, setUp starts a local server and connects the application's own client to it. A
 * test may write game files into the external "casino" folder, then calls launch, which records
 * the controller in mController. tearDown destroys any activity still alive and then pauses,
 * disconnects and closes the client and server. The tests check the services handed to the game,
 * login, file lookup, navigation intents, dialogs, and what onDestroy releases.
 */
package com.valsavio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.google.common.io.CharStreams;
import com.valsavio.AndroidCasinoApplication;
import com.valsavio.GameRun;
import com.valsavio.TestFiles;
import com.valsavio.TestServer;
import com.valsavio.android.raptor.IRaptorClient;
import com.valsavio.android.raptor.RecordingRaptorListener;
import com.valsavio.dialog.DialogButton;
import com.valsavio.dialog.DialogResolverServiceImpl;
import com.valsavio.dialog.dialogs.CustomDialog;
import com.valsavio.dialog.dialogs.theme.DialogTheme;
import com.valsavio.filemanager.FileManager;
import com.valsavio.filemanager.XMLRegistry;
import com.valsavio.games.testgame.TestGame;
import com.valsavio.nativecomms.AirLobby;
import com.valsavio.nativecomms.NativeMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.raptorserver.RaptorServer;

/** GameActivity started with a game's extras, loading a game of the run's own (TestGame). */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Class name that back navigation targets, compared against the started intent's component.
     */
    private static final String APP_ENTRY = "air.com.goldenslot.mobileair.AppEntry";
    /**
     * Matches the "externalCasinoFolder" extra, so files written here are the SD card side of the
     * file lookup.
     */
    private File mCasino;
    private RaptorServer mServer;
    private IRaptorClient mClient;
    /**
     * Set by launch and by the failing-load test, so tearDown can reach whichever activity a test
     * left running.
     */
    private ActivityController<GameActivity> mController;

    @Before
    public void setUp() throws Exception {
        mCasino = new File(Environment.getExternalStorageDirectory(), "casino");
        // With no overrides, the shipped settings are used; the server listens on a free loopback
        // port.
        mServer = TestServer.start();
        mClient = ((AndroidCasinoApplication) RuntimeEnvironment.getApplication()).getRaptorClient();
        // Waits for "connected" only, so each test begins connected but not logged in; login
        // happens when the game calls raptor.start().
        TestServer.connect(mClient, mServer, new RecordingRaptorListener());
    }

    @After
    public void tearDown() throws Exception {
        // GameActivity's file resolver and registries are static: each run releases them
        if (mController != null && !mController.get().isDestroyed()) {
            // The failing-load test already destroys its activities, so the isDestroyed check
            // keeps a finished run from being destroyed twice.
            mController.destroy();
        }
        mClient.pause();
        mClient.disconnect();
        mServer.close();
    }

    private void write(String path, String text) throws IOException {
        TestFiles.write(mCasino, path, text);
    }

    private ActivityController<GameActivity> launch(String password, String language) {
        // setup() drives the activity through creation to a resumed state, so the game is loaded
        // before get() returns; password and language feed the login and the language folder
        // lookup.
        mController = Robolectric.buildActivity(GameActivity.class, GameRun.intent(password, language)).setup();
        return mController;
    }

    /**
     * The guid is the registry name, not the file name, for example "config" for config.xml and
     * "testgame" for testgamemanifest.xml; trim drops trailing whitespace in the file.
     */
    private static String read(String guid) throws IOException {
        return CharStreams.toString(new InputStreamReader(XMLRegistry.getFileStream(guid), StandardCharsets.UTF_8)).trim();
    }

    @Test
    public void theGameGetsItsServicesAndRaptorLogsItIn() throws Exception {
        GameActivity activity = launch("PASSWORD_PLACEHOLDER", "en").get();
        // the jar came out of the app's assets
        assertTrue(new File(activity.getDir("dex", 0), "testgame.jar").exists());
        // The game is wired with the activity as its back handler, with game details taken from
        // the "gameId" extra, and with the same AirLobby that NativeMessage holds statically.
        TestGame game = (TestGame) activity.getCasinoGame();
        assertSame(activity, game.backButtonHandler);
        assertEquals("testgame", game.nativeAction.getCasinoAction().getGameDetails().getGameId());
        assertSame(game.nativeAction.getAirLobby(), NativeMessage.getAirLobby());
        // Login runs only once start() is called; 10001 matches the "moduleId" extra, and the
        // reply is expected to echo the Spin verb.
        game.raptor.start();
        game.await("loginSuccess");
        game.raptor.sendPacket(10001, 1, "<Pkt><Id verb=\"Spin\"/><Request/></Pkt>");
        assertTrue(game.await("gameData").contains("verb=\"Spin\""));
    }

    @Test
    public void aGameThatCannotLoadReturnsToTheLobbyWithAnError() throws Exception {
        // a game class that is not there, and a game whose code is neither on the SD card nor in the assets
        for (Intent intent : new Intent[] {
                GameRun.intent("PASSWORD_PLACEHOLDER", "en").putExtra("entryPoint", "com.valsavio.games.Missing"),
                GameRun.intent("PASSWORD_PLACEHOLDER", "en").putExtra("gameId", "nogame")}) {
            // an activity that finishes in onCreate goes straight on to onDestroy
            mController = Robolectric.buildActivity(GameActivity.class, intent).create();
            // A failed load finishes the activity during create and starts the lobby with a
            // form-encoded error, in which spaces become "+".
            assertTrue(mController.get().isFinishing());
            Intent back = shadowOf(mController.get()).getNextStartedActivity();
            assertEquals("returnFromGame=true&error=Error+launching+game.+Please+try+again.", back.getData().getEncodedQuery());
            mController.destroy();
        }
    }

    @Test
    public void aWrongPasswordFailsTheLogin() throws Exception {
        // The intent's wrong password reaches the server, so the game sees "loginFail".
        TestGame game = (TestGame) launch("wrong", "en").get().getCasinoGame();
        game.raptor.start();
        game.await("loginFail");
    }

    @Test
    public void testVariablesReplaceTheLogin() throws Exception {
        // TestVariables.xml in the casino root supplies the user and password and overrides the
        // intent's wrong password, so login succeeds.
        write("TestVariables.xml", "<TestVariables><UserDetails><user>demoplayer</user>"
                + "<password>PASSWORD_PLACEHOLDER</password></UserDetails></TestVariables>");
        TestGame game = (TestGame) launch("wrong", "en").get().getCasinoGame();
        game.raptor.start();
        game.await("loginSuccess");
    }

    @Test
    public void theGameXmlFilesResolveSdCardFirstThenAssetsInLanguageFolders() throws Exception {
        // The run's own jar and config go on the SD card under global/testgame, and manifests go
        // under two language folders.
        write("global/testgame/testgame.jar", "");
        write("global/testgame/config.xml", "<config from=\"sd\"/>");
        write("local/fr/testgame/testgamemanifest.xml", "<manifest lang=\"fr\"/>");
        write("local/en/testgame/testgamemanifest.xml", "<manifest lang=\"en\"/>");
        launch("PASSWORD_PLACEHOLDER", "fr");
        // config exists on the SD card, so the SD copy wins; videos exist only in the assets, so
        // the asset copy is returned; with language "fr", the fr manifest is chosen over the en
        // one.
        assertEquals("<config from=\"sd\"/>", read("config"));
        assertEquals("<videos from=\"assets\"/>", read("videos"));
        assertEquals("<manifest lang=\"fr\"/>", read("testgame"));
    }

    @Test
    public void backAndTheLobbyNavigation() throws Exception {
        GameActivity activity = launch("PASSWORD_PLACEHOLDER", "en").get();
        TestGame game = (TestGame) activity.getCasinoGame();
        AirLobby lobby = game.nativeAction.getAirLobby();
        // while the game disables back, back stays in the game
        game.backButtonHandler.disable();
        // While back is disabled, no activity is started.
        activity.onBackPressed();
        assertNull(shadowOf(activity).getNextStartedActivity());
        game.backButtonHandler.enable();
        activity.onBackPressed();
        // Once back is enabled, the activity starts the lobby entry with returnFromGame=true and
        // finishes.
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(APP_ENTRY, back.getComponent().getClassName());
        assertEquals("returnFromGame=true", back.getData().getQuery());
        assertTrue(activity.isFinishing());

        // The activity is finishing but not destroyed, so lobby calls still start activities.
        lobby.launchBanking();
        assertEquals("launchBanking=true", shadowOf(activity).getNextStartedActivity().getData().getQuery());
        lobby.launchRegistration();
        assertEquals("launchRegistration=true", shadowOf(activity).getNextStartedActivity().getData().getQuery());
        lobby.returnFromGameWithError("No funds & more");
        // The encoded query shows "&" as %26 and spaces as "+", so the message cannot split into
        // extra query parameters.
        assertEquals("returnFromGame=true&error=No+funds+%26+more",
                shadowOf(activity).getNextStartedActivity().getData().getEncodedQuery());
        lobby.goToURL("https://help.example/");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://help.example/", view.getDataString());
    }

    @Test
    public void aDialogShowsOnceAndItsButtonRunsAndCloses() throws Exception {
        launch("PASSWORD_PLACEHOLDER", "en");
        final AtomicInteger clicks = new AtomicInteger();
        DialogButton ok = new DialogButton("OK", new Runnable() {
            @Override
            public void run() {
                clicks.incrementAndGet();
            }
        }, true);
        DialogResolverServiceImpl dialogs = new DialogResolverServiceImpl();
        // The second request arrives while the first is pending and is dropped, so only one dialog
        // is shown.
        dialogs.showDialog("Title", "Message", ok, new DialogButton("Cancel", null, false));
        dialogs.showDialog("Second", "Dropped", ok);
        // Dialogs appear only after the main looper runs, which is why the count is checked after
        // idle().
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        View content = dialog.getWindow().getDecorView();
        assertTrue(LaunchActivityTest.texts(content).containsAll(java.util.Arrays.asList("Title", "Message", "OK", "Cancel")));
        // Clicking OK runs its Runnable exactly once and closes the dialog.
        LaunchActivityTest.button(content, "OK").performClick();
        assertEquals(1, clicks.get());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void aDialogClosedBeforeItShowsStaysClosedAndADialogShowsAgain() throws Exception {
        GameActivity activity = launch("PASSWORD_PLACEHOLDER", "en").get();
        DialogResolverServiceImpl dialogs = new DialogResolverServiceImpl();
        dialogs.showDialog("Title", "Message", new DialogButton("OK", null, true));
        // closeDialog is called before the looper runs, so the pending dialog ends up not showing.
        dialogs.closeDialog();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        CustomDialog dialog = new CustomDialog(activity, new DialogTheme());
        dialog.addButton("OK", true);
        // A hidden CustomDialog can be shown again.
        dialog.show();
        dialog.hide();
        dialog.show();
        assertTrue(dialog.isShowing());
    }

    @Test
    public void onDestroyReleasesTheLobbyDialogsRegistriesAndFiles() throws Exception {
        ActivityController<GameActivity> controller = launch("PASSWORD_PLACEHOLDER", "en");
        AirLobby lobby = ((TestGame) controller.get().getCasinoGame()).nativeAction.getAirLobby();
        // Destroying the activity clears the static file resolver and the native action, and later
        // dialog requests show nothing.
        controller.destroy();
        assertNull(FileManager.getGlobalFileHandleResolver());
        assertNull(NativeMessage.getNativeAction());
        new DialogResolverServiceImpl().showDialog("After", "destroy");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        // The bridge's activity reference has been released, so the call fails with a
        // NullPointerException.
        try {
            lobby.returnFromGame();
            throw new AssertionError("the lobby bridge still has its activity");
        } catch (NullPointerException released) {
            // disposed
        }
        // The registry has been disposed, so the lookup fails with a NullPointerException.
        try {
            XMLRegistry.getFileStream("config");
            throw new AssertionError("the registry is still there");
        } catch (NullPointerException released) {
            // disposed
        }
    }
}
