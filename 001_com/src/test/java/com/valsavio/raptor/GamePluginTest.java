/*
 * Sends game requests through the extension's sendGameRequest function and checks the events that
 * come back for each module. loggedInContext follows the lobby's start-up order: initialize,
 * createContext, setActivity, initializeRaptor, connect, then login, each waiting for its event.
 * C2DMExtensionTest reuses it along with args and await. Replies are parsed with a Gson that uses
 * RaptorFieldNamingStrategy, so its field names match the extension's JSON.
 */
package com.valsavio.raptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.adobe.fre.FREObject;
import com.valsavio.TestServer;
import com.valsavio.c2dm.C2DMExtension;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.raptorserver.RaptorServer;

/** Game requests from the AIR lobby: sendGameRequest through GamesManager to each game's GamePlugin. */
@RunWith(RobolectricTestRunner.class)
public class GamePluginTest {

    private static final Gson GSON = new GsonBuilder().setFieldNamingStrategy(new RaptorFieldNamingStrategy()).create();
    private RaptorServer mServer;
    private FREContext mContext;

    static FREObject[] args(String json) throws Exception {
        // Each function takes its JSON input as a single string FREObject.
        return new FREObject[] {FREObject.newObject(json)};
    }

    /** The next event named level; earlier events of other names are passed over. */
    static String await(FREContext context, String level) throws InterruptedException {
        // Each event is [payload, level]. The wait is up to ten seconds per event, and events with
        // other levels are dropped for good.
        for (String[] event = context.events.poll(10, TimeUnit.SECONDS); event != null;
                event = context.events.poll(10, TimeUnit.SECONDS)) {
            if (event[1].equals(level)) {
                return event[0];
            }
        }
        throw new AssertionError("no " + level);
    }

    /** The lobby's start: a context on an activity, its Raptor part initialised, connected and logged in. */
    static FREContext loggedInContext(RaptorServer server) throws Exception {
        C2DMExtension extension = new C2DMExtension();
        // initialize is called before createContext, as the runtime does.
        extension.initialize();
        FREContext context = extension.createContext("");
        context.setActivity(Robolectric.setupActivity(Activity.class));
        context.getFunctions().get("initializeRaptor").call(context, new FREObject[0]);
        context.getFunctions().get("connect").call(context, args("{\"gamingServerAddress\":\"127.0.0.1\",\"ports\":["
                + server.getPort() + "],\"clientLanguage\":\"en\",\"serverId\":5001,\"clientType\":38}"));
        // login is sent only after onConnected; the context is returned only after onLoggedIn.
        await(context, "onConnected");
        context.getFunctions().get("login").call(context, args("{\"userType\":\"REAL\",\"loginType\":\"UPE_FULL\","
                + "\"hddId\":\"00\",\"realCredentials\":{\"username\":\"demoplayer\",\"password\":\"PASSWORD_PLACEHOLDER\"},"
                + "\"practiceCredentials\":{\"username\":\"\",\"password\":\"\"}}"));
        await(context, "onLoggedIn");
        return context;
    }

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
        mContext = loggedInContext(mServer);
    }

    @After
    public void tearDown() throws Exception {
        // Teardown pauses and disconnects, then disposes the context, and closes the server last.
        mContext.getFunctions().get("pause").call(mContext, new FREObject[0]);
        mContext.getFunctions().get("disconnect").call(mContext, new FREObject[0]);
        mContext.dispose();
        mServer.close();
    }

    private void sendGameRequest(int moduleId, String verb, String xml) throws Exception {
        // The xml is placed inside a JSON string without escaping, so callers write their XML
        // attributes with single quotes.
        mContext.getFunctions().get("sendGameRequest").call(mContext, args("{\"moduleId\":" + moduleId
                + ",\"clientId\":0,\"verb\":\"" + verb + "\",\"xml\":\"" + xml + "\"}"));
    }

    @Test
    public void gameDataErrorsAndMissingModulesBecomeEvents() throws Exception {
        // Module 7 echoes the request's verb in an Id element of its onGameData reply.
        sendGameRequest(7, "Start", "<Request><Financial ChipSize='100'/></Request>");
        XmlPacket data = GSON.fromJson(await(mContext, "onGameData"), XmlPacket.class);
        assertEquals(7, data.getModuleId());
        assertTrue(data.getXml(), data.getXml().contains("<Id verb=\"Start\"/>"));
        sendGameRequest(7, "Hit", "");
        assertTrue(GSON.fromJson(await(mContext, "onGameData"), XmlPacket.class).getXml().contains("verb=\"Hit"));

        // Module 93 is refreshed first. The Spin then carries 157 comma-separated zeros as
        // BetArea, and the expected answer is onError with code 519 for module 93.
        sendGameRequest(93, "Refresh", "");
        await(mContext, "onGameData");
        sendGameRequest(93, "Spin", "<Request><Spin BetArea='" + zeros(157) + "'/></Request>");
        assertEquals("{\"moduleId\":93,\"errorCode\":519}", await(mContext, "onError"));

        // Module 9999 produces onModuleNotAvailable, whose payload is only the module id.
        sendGameRequest(9999, "Spin", "<Request/>");
        assertEquals("{\"moduleId\":9999}", await(mContext, "onModuleNotAvailable"));
    }

    private static String zeros(int count) {
        // Starts with one 0 and appends ",0" count - 1 times, so zeros(3) is "0,0,0"; a count of 0
        // or 1 still gives "0".
        StringBuilder zeros = new StringBuilder("0");
        for (int i = 1; i < count; i++) {
            zeros.append(",0");
        }
        return zeros.toString();
    }
}
