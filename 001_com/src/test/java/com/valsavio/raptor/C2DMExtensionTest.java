/*
 * Calls the C2DM extension's functions as the AIR runtime does and checks the events they raise.
 * theRaptorFunctionsAndTheirEvents starts from GamePluginTest's logged-in context, while the other
 * two tests start from a bare context on an activity. The args and await helpers also come from
 * GamePluginTest.
 */
package com.valsavio.raptor;

import static com.valsavio.raptor.GamePluginTest.args;
import static com.valsavio.raptor.GamePluginTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;
import com.valsavio.TestServer;
import com.valsavio.c2dm.C2DMExtension;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.raptorserver.RaptorServer;

/** The C2DM extension's functions as the AIR runtime calls them. */
@RunWith(RobolectricTestRunner.class)
public class C2DMExtensionTest {

    private RaptorServer mServer;
    private FREContext mContext;

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
    }

    @After
    public void tearDown() throws Exception {
        mServer.close();
    }

    /**
     * A function name missing from the context's map makes get return null, and the call then
     * throws a NullPointerException.
     */
    private FREObject call(String function, FREObject... arguments) {
        return mContext.getFunctions().get(function).call(mContext, arguments);
    }

    @Test
    public void theRaptorFunctionsAndTheirEvents() throws Exception {
        mContext = GamePluginTest.loggedInContext(mServer);
        assertTrue(call("isConnected").getAsBool());
        call("getBalance");
        // getBalance answers through an onBalanceUpdate event, not through its return value.
        assertTrue(await(mContext, "onBalanceUpdate").contains("\"totalBalance\":100000"));
        call("sendMachineInformation", args("{\"brand\":\"Acme\",\"marketingName\":\"Phone\",\"model\":\"P1\","
                + "\"osName\":\"Android\",\"osVersion\":\"15\",\"tablet\":false}"));
        call("pause");
        // Events raised before resume are cleared, so an earlier onThermometer cannot satisfy the
        // wait below.
        mContext.events.clear();
        call("resume");
        assertTrue(await(mContext, "onThermometer").contains("Jackpot"));
        // a module the server does not serve (this one also stops the jackpot polling)
        call("sendXml", args("{\"moduleId\":144,\"clientId\":0,\"xml\":\"<Pkt/>\"}"));
        // The event's payload is only the module id.
        assertEquals("{\"moduleId\":144}", await(mContext, "onModuleNotAvailable"));
        // The machine information sent earlier reaches the server with its model in the v
        // attribute.
        assertTrue(mServer.machineInfo.get(0).contains("v=\"P1\""));
        call("disconnect");
        await(mContext, "onDisconnected");
        assertTrue(!call("isConnected").getAsBool());
        mContext.dispose();
    }

    @Test
    public void aRefusedLoginIsAnErrorThenLoggedOut() throws Exception {
        mContext = new C2DMExtension().createContext("");
        mContext.setActivity(Robolectric.setupActivity(Activity.class));
        // Raptor is initialised before connect, and login is sent only after onConnected.
        call("initializeRaptor");
        call("connect", args("{\"gamingServerAddress\":\"127.0.0.1\",\"ports\":[" + mServer.getPort() + "],\"clientLanguage\":\"en\"}"));
        await(mContext, "onConnected");
        call("login", args("{\"userType\":\"REAL\",\"loginType\":\"UPE_INTERIM\",\"hddId\":\"00\","
                + "\"realCredentials\":{\"username\":\"demoplayer\",\"password\":\"wrong\"},"
                + "\"practiceCredentials\":{\"username\":\"\",\"password\":\"\"}}"));
        // A refused login raises an onError whose payload contains 100, followed by onLoggedOut.
        assertTrue(await(mContext, "onError").contains("100"));
        await(mContext, "onLoggedOut");
        call("disconnect");
    }

    @Test
    public void notificationsAreOnUntilSetOff() throws Exception {
        mContext = new C2DMExtension().createContext("");
        mContext.setActivity(Robolectric.setupActivity(Activity.class));
        // Notifications start enabled on a fresh context.
        assertTrue(call("GetEnabled").getAsBool());
        // SetEnabled returns null instead of a value.
        assertNull(call("SetEnabled", FREObject.newObject(false)));
        assertTrue(!call("GetEnabled").getAsBool());
        // A non-boolean argument leaves the setting unchanged, here still off.
        call("SetEnabled", FREObject.newObject("not a boolean"));
        assertTrue(!call("GetEnabled").getAsBool());
    }
}
