/*
 * Starts HtmlGameLauncher with the intent extras the lobby passes, then checks what it renders,
 * loads and sends back. Each test first writes a small casino folder under external storage
 * (mustache templates, per-language strings, overrides and preload config). It then starts a
 * RaptorServer through TestServer and takes the application's own RaptorClient. Tests that need a
 * session log that client in, because without one the launcher returns the lobby an error. Pages
 * are read back from disk, loaded URLs come from the shadow of the CordovaWebView found in the
 * view tree, and plugin actions run through exec, which drives the main looper until a result
 * arrives.
 */
package com.valsavio.mobileweb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.common.io.CharStreams;
import com.valsavio.AndroidCasinoApplication;
import com.valsavio.TestFiles;
import com.valsavio.TestServer;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.RaptorClient;
import com.valsavio.android.raptor.RecordingRaptorListener;
import com.valsavio.android.raptor.game.IGameProxy;
import com.valsavio.android.raptor.game.PacketFormat;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaResourceApi;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.raptorserver.RaptorServer;

/** HtmlGameLauncher started as the lobby starts it, with game content a run makes itself. */
@RunWith(RobolectricTestRunner.class)
public class HtmlGameLauncherTest {

    /**
     * Class name that every intent sent back to the lobby must target.
     */
    private static final String APP_ENTRY = "air.com.goldenslot.mobileair.AppEntry";
    private RaptorServer mServer;
    private RaptorClient mClient;
    private File mCasino;

    @Before
    public void setUp() throws Exception {
        // Matches the "casino" value launch gives as both EXTERNAL_CASINO_FOLDER and
        // INTERNAL_CASINO_FOLDER, so pages the launcher writes can be read back from here.
        mCasino = new File(Environment.getExternalStorageDirectory(), "casino");
        // A library under lib/armeabi-v7a; theLegacyPageIsRenderedAndLoaded checks that it is
        // copied into the app's private lib directory.
        write("lib/armeabi-v7a/libxwalkcore.so", "lib");
        // The legacy template includes the head partial, then four pipe-separated placeholders, so
        // one contains check can verify strings, overrides and preload html in order.
        write("www/cordova/legacy.mustache", "{{> head}}<body>{{casinoParams}}|{{strings}}|{{gameOverridesConfig}}|{{preloadHtml}}</body>");
        write("www/cordova/head.mustache", "<head>{{gameName}} {{resolution}}</head>");
        // The v2 template echoes the game folder, the XML-packet flag and the strings, so the
        // written page shows which entry point produced it.
        write("www/cordova/v2.mustache", "v2 {{gameDir}} {{useXmlPackets}} {{strings}}");
        // Only English strings exist under www, while the launch asks for fr, so the legacy page
        // has to fall back to these.
        write("www/Games/slot/strings/en/strings.json", "{\"spin\":\"Spin\"}");
        write("www/Games/slot/gameBaseConfigOverrides.json", "{}");
        write("www/Games/slot/PreloadConfig.json", "{\"html\":\"<p>loading</p>\"}");
        // The www2 strings differ from the www ones, so the v2 assertions show which tree was
        // read; this path has an extra mgs folder.
        write("www2/Games/mgs/slot/strings/en/strings.json", "{\"spin\":\"Tourner\"}");
        mServer = TestServer.start();
        // The application's shared client: logging it in here is what gives the launched activity
        // its session.
        mClient = (RaptorClient) ((AndroidCasinoApplication) RuntimeEnvironment.getApplication()).getRaptorClient();
    }

    @After
    public void tearDown() throws Exception {
        mClient.pause();
        mClient.disconnect();
        mServer.close();
    }

    private void write(String path, String text) throws IOException {
        TestFiles.write(mCasino, path, text);
    }

    private String read(String path) throws IOException {
        return TestFiles.read(mCasino, path);
    }

    private ActivityController<HtmlGameLauncher> launch(String entryPoint) {
        // Defaults to module 10001, which the two-argument launch pairs with client id 1; any
        // other module gets client id 0.
        return launch(entryPoint, "10001");
    }

    private ActivityController<HtmlGameLauncher> launch(String entryPoint, String moduleId) {
        // Title, resolution, language, casino id and both URLs are all read back by the assertions
        // below, e.g. Slot and 1280x720 in the rendered head.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HtmlGameLauncher.class)
                .putExtra(GameSettingNames.EXTERNAL_CASINO_FOLDER, "casino")
                .putExtra(GameSettingNames.INTERNAL_CASINO_FOLDER, "casino")
                .putExtra(GameSettingNames.LANGUAGE_CODE, "fr")
                .putExtra(GameSettingNames.GAME_ID, "slot")
                .putExtra(GameSettingNames.GAME_TITLE, "Slot")
                .putExtra(GameSettingNames.BRAND, "sundae")
                .putExtra(GameSettingNames.RESOLUTION, "1280x720")
                .putExtra(GameSettingNames.CASINO_ID, "5001")
                .putExtra(GameSettingNames.MODULE_ID, moduleId)
                .putExtra(GameSettingNames.CLIENT_ID, moduleId.equals("10001") ? "1" : "0")
                .putExtra(GameSettingNames.CLIENT_TYPE, "38")
                .putExtra(GameSettingNames.LOGIN_TYPE, "1")
                .putExtra(GameSettingNames.USER_TYPE, "0")
                .putExtra(GameSettingNames.ENTRY_POINT, entryPoint)
                .putExtra(GameSettingNames.EXTERNAL_URL, "https://games.example/slot")
                .putExtra(GameSettingNames.RESPONSIBLE_GAMING_URL, "https://help.example/");
        // setup() runs create, start, resume and visible, so the launcher has already rendered and
        // started loading its page when this returns.
        return Robolectric.buildActivity(HtmlGameLauncher.class, intent).setup();
    }

    private void logIn() throws Exception {
        // Logs the shared client in against mServer; the recording listener only collects the
        // client's own events.
        TestServer.logIn(mClient, mServer, new RecordingRaptorListener());
    }

    /**
     * Depth-first search for the first CordovaWebView in the view tree. Returns null when there is
     * none, as for a launcher that stopped for lack of a login.
     */
    static CordovaWebView webView(View view) {
        if (view instanceof CordovaWebView) {
            return (CordovaWebView) view;
        }
        // Because the instanceof test sits in the loop condition, a plain View ends the loop at
        // once and the search falls through to null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            CordovaWebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String lastUrl(HtmlGameLauncher activity) {
        // Queued loads run on the main looper, so it is drained before the shadow's last loaded
        // URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView(activity.getWindow().getDecorView())).getLastLoadedUrl();
    }

    @Test
    public void withoutALoginTheLobbyGetsTheError() {
        // the lobby's clear-top start pauses this activity, which has no web view
        HtmlGameLauncher activity = launch("legacy").pause().get();
        // getNextStartedActivity pops the oldest recorded start, here the lobby intent with the
        // error in its data URI's query.
        Intent lobby = shadowOf(activity).getNextStartedActivity();
        assertEquals(APP_ENTRY, lobby.getComponent().getClassName());
        // The data string is passed as the message, so a failure shows the whole URI.
        assertTrue(lobby.getDataString(), lobby.getData().getQuery().contains("errorMessage=Not logged in"));
    }

    @Test
    public void theLegacyPageIsRenderedAndLoaded() throws Exception {
        logIn();
        ActivityController<HtmlGameLauncher> controller = launch("legacy");
        HtmlGameLauncher activity = controller.get();
        String page = read("www/Games/slot.html");
        // The head partial is filled from GAME_TITLE and RESOLUTION.
        assertTrue(page, page.startsWith("<head>Slot 1280x720</head>"));
        // no French strings: English ones; two-byte overrides file; preload html
        assertTrue(page, page.contains("|{\"spin\":\"Spin\"}|{}|<p>loading</p>"));
        assertTrue(page, page.contains("\"moduleId\":10001") || page.contains("10001"));
        // For the legacy entry point the rendered file itself is loaded as a file URL.
        assertEquals("file:///sdcard/casino/www/Games/slot.html", lastUrl(activity));
        // The library written under lib/armeabi-v7a must now also exist in the app's private lib
        // directory.
        assertTrue(new File(activity.getDir("lib", 0), "libxwalkcore.so").exists());

        // The registered proxy and its id are kept so that, after destroy, they can be compared
        // against a fresh registration.
        IGameProxy game = activity.getRaptorBridge().getGameProxy().getBaseProxy();
        ModuleIdentifier id = game.getGameId();
        controller.pause();
        // Pausing injects a javascript: URL that stops the page's sound engine, so that URL
        // becomes the last one loaded.
        assertTrue(lastUrl(activity).startsWith("javascript:try{mgs.mobile.casino.v.soundEngine.stop();}"));
        controller.stop().destroy();
        // After destroy the launcher's proxy is gone: registering the same id again yields a
        // different proxy object.
        assertNotSame(game, mClient.registerGame(id, PacketFormat.XML));
    }

    @Test
    public void mobileWebServicesJsonReachesThePageAsWritten() throws Exception {
        // The #, % and currency pattern are chosen so that any re-encoding or escaping would
        // change the text compared below.
        String json = "{\"currency\":\"HUF\",\"display\":\"#,###.## Ft\",\"rtp\":\"96.5%\"}";
        write("www/cordova/mobilewebservices/config.json", json);
        logIn();
        CordovaResourceApi resources = webView(launch("legacy").get().getWindow().getDecorView()).getResourceApi();
        // Requests to the MobileWebServices host are remapped by the web view's resource API; the
        // test expects that to resolve to the config.json written above.
        Uri data = resources.remapUri(Uri.parse("http://MobileWebServices/config.json"));
        // Passing true skips Cordova's thread check, so the read can happen on the test thread;
        // the bytes must match exactly as UTF-8.
        assertEquals(json, CharStreams.toString(new InputStreamReader(resources.openForRead(data, true).inputStream,
                StandardCharsets.UTF_8)));
    }

    @Test
    public void v2PlayAndExternalEntryPoints() throws Exception {
        logIn();
        // The v2 entry point writes and loads its page under www2/Games/mgs and takes its strings
        // from www2.
        assertTrue(lastUrl(launch("v2").get()).endsWith("/www2/Games/mgs/slot.html"));
        // For the v2 entry point useXmlPackets renders as false.
        assertEquals("v2 slot false {\"spin\":\"Tourner\"}", read("www2/Games/mgs/slot.html"));
        launch("playnext");
        // playnext rewrites the same v2 file with the same template but with useXmlPackets true;
        // only the file is checked, not the activity.
        assertEquals("v2 slot true {\"spin\":\"Tourner\"}", read("www2/Games/mgs/slot.html"));
        // The external entry point loads EXTERNAL_URL directly instead of a rendered page.
        assertEquals("https://games.example/slot", lastUrl(launch("external").get()));
    }

    /** Runs a plugin action as Cordova's bridge does and waits for its result. */
    private static PluginResult exec(HtmlGameLauncher activity, String service, String action, JSONArray args)
            throws Exception {
        CordovaWebView webView = webView(activity.getWindow().getDecorView());
        final BlockingQueue<PluginResult> results = new LinkedBlockingQueue<PluginResult>();
        // sendPluginResult is overridden so results land on the queue instead of going back to
        // JavaScript.
        CallbackContext callback = new CallbackContext("test", webView) {
            @Override
            public void sendPluginResult(PluginResult result) {
                results.add(result);
            }
        };
        // The plugin is called directly, without the JavaScript bridge; a result posted to the
        // main looper only arrives during the idles below.
        webView.pluginManager.getPlugin(service).execute(action, args, callback);
        // Up to 200 rounds of idling and a 50 ms wait, about ten seconds in all. Null means no
        // result ever came, which lobbyNavigatorNavigatesOnce relies on to show an ignored
        // navigation.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            PluginResult result = results.poll(50, TimeUnit.MILLISECONDS);
            if (result != null) {
                return result;
            }
        }
        return null;
    }

    @Test
    public void lobbyNavigatorNavigatesOnce() throws Exception {
        logIn();
        HtmlGameLauncher activity = launch("legacy").get();
        // launchResponsibleGaming opens the RESPONSIBLE_GAMING_URL given at launch.
        exec(activity, "LobbyNavigator", "launchResponsibleGaming", new JSONArray());
        assertEquals("https://help.example/", shadowOf(activity).getNextStartedActivity().getDataString());
        // launchError takes [category, code], and the query puts errorCode before errorCategory,
        // as asserted below.
        exec(activity, "LobbyNavigator", "launchError", new JSONArray("[\"network\", 42]"));
        Intent lobby = shadowOf(activity).getNextStartedActivity();
        assertEquals(APP_ENTRY, lobby.getComponent().getClassName());
        assertEquals("returnFromGame=true&errorCode=42&errorCategory=network", lobby.getData().getQuery());
        // a second navigation is ignored
        assertNull(exec(activity, "LobbyNavigator", "launchBanking", new JSONArray()));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // A fresh launcher for each action, since one launcher navigates at most once.
        for (String action : new String[] {"returnToLobby", "launchBanking", "launchRegistration"}) {
            HtmlGameLauncher next = launch("legacy").get();
            exec(next, "LobbyNavigator", action, new JSONArray());
            String query = shadowOf(next).getNextStartedActivity().getData().getQuery();
            // returnToLobby maps to returnFromGame=true; each other action uses its own name, e.g.
            // launchBanking=true.
            assertEquals(action.equals("returnToLobby") ? "returnFromGame=true" : action + "=true", query);
        }
    }

    @Test
    public void xmanPacketsGoThroughTheBridgeToTheServer() throws Exception {
        logIn();
        HtmlGameLauncher activity = launch("legacy").get();
        // SingleSignOn for module 10001, client 1 and casino 5001 replies with a sessionid
        // attribute, which every later packet carries in its Id element.
        String login = exec(activity, "XManRaptor", "sendPacket", new JSONArray().put(
                "<Pkt><Id verb=\"SingleSignOn\" mid=\"10001\" cid=\"1\" sid=\"5001\"/><Request/></Pkt>")).getStrMessage();
        assertTrue(login, login.contains("sessionid="));
        // (?s) lets .* span newlines, so the whole reply is replaced by the captured sessionid
        // value.
        String session = login.replaceAll("(?s).*sessionid=\"([^\"]*)\".*", "$1");
        String id = " mid=\"10001\" cid=\"1\" sid=\"5001\" sessionid=\"" + session + "\"";

        // Each later reply is checked for something specific to its request: the session, the
        // player name, or the spin's verb and bet.
        String token = exec(activity, "XManRaptor", "sendPacket", new JSONArray().put(
                "<Pkt><Id verb=\"GenericAuthLogin\"" + id + "/><Request><Token>t</Token></Request></Pkt>")).getStrMessage();
        assertTrue(token, token.contains(session));
        String player = exec(activity, "XManRaptor", "sendPacket", new JSONArray().put(
                "<Pkt><Id verb=\"PlayerInformationRequest\"" + id + "/><Request/></Pkt>")).getStrMessage();
        assertTrue(player, player.contains("demoplayer"));
        String spin = exec(activity, "XManRaptor", "sendPacket", new JSONArray().put(
                "<Pkt><Id verb=\"AdvSlot\"" + id + "/><Request verbex=\"Spin\" Bet=\"10\"/></Pkt>")).getStrMessage();
        assertTrue(spin, spin.contains("verb=\"Spin\"") && spin.contains("Bet=\"10\""));

        // multi-hand blackjack on a launched table: a hit before the deal is an error
        HtmlGameLauncher table = launch("legacy", "67").get();
        // Module 67 gets client id 0 from launch, and the table signs on for a session of its own.
        String tableId = " mid=\"67\" cid=\"0\" sid=\"5001\" sessionid=\"" + exec(table, "XManRaptor", "sendPacket",
                new JSONArray().put("<Pkt><Id verb=\"SingleSignOn\" mid=\"67\" cid=\"0\" sid=\"5001\"/><Request/></Pkt>"))
                .getStrMessage().replaceAll("(?s).*sessionid=\"([^\"]*)\".*", "$1") + "\"";
        String error = exec(table, "XManRaptor", "sendPacket", new JSONArray().put(
                "<Pkt><Id verb=\"MHBlackJack_VERB_Hit\"" + tableId + "/><Request/></Pkt>")).getStrMessage();
        // A Hit sent before any Deal is answered with an error packet.
        assertTrue(error, error.contains("Error"));
        // A one-hand wager with ante 100 and no side bet; the reply must contain the Deal verb and
        // a Hand element.
        String deal = exec(table, "XManRaptor", "sendPacket", new JSONArray().put("<Pkt><Id verb=\"MHBlackJack_VERB_Deal\""
                + tableId + "/><Request><Wager numGames=\"1\" ante=\"100\" sideBet=\"0\" gameID=\"1\"/></Request></Pkt>"))
                .getStrMessage();
        assertTrue(deal, deal.contains("MHBlackJack_VERB_Deal") && deal.contains("<Hand"));
    }
}
