/*
 * Exercises RaptorClient against a RaptorServer from TestServer.start, observing it only through
 * RecordingRaptorListener's event lines. setUp starts the server and registers the listener. Each
 * test connects through connect, often logs in through login with one of the LoginContext
 * builders, then waits for event prefixes in order. tearDown pauses polling before disconnecting
 * and closes the server last.
 */
package com.valsavio.android.raptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valsavio.TestServer;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.raptor.login.ILoginContext;
import com.valsavio.android.raptor.login.LoginContext;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.raptorserver.RaptorServer;

/** The Raptor client as AndroidCasinoApplication creates it, against the stand-in server. */
public class RaptorClientTest {

    /**
     * This field is replaced mid-test when a test needs the server started with different options.
     */
    private RaptorServer mServer;
    private RaptorClient mClient;
    private final RecordingRaptorListener mListener = new RecordingRaptorListener();

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
        mClient = new RaptorClient();
        mClient.addListener(mListener);
    }

    @After
    public void tearDown() throws Exception {
        mClient.pause();
        mClient.disconnect();
        mServer.close();
    }

    /**
     * Builds a context with a fixed address, server id, client type and language. The ports are
     * tried in the order given, as connectTriesTheNextPort shows.
     */
    private void connect(int... ports) {
        RaptorConnectionContext context = new RaptorConnectionContext();
        context.setGamingServerAddress("127.0.0.1");
        context.setServerId(5001);
        context.setClientType(38);
        context.setClientLanguage("en");
        context.addPort(ports);
        mClient.connect(context);
    }

    private void login(ILoginContext loginContext) throws InterruptedException {
        // login waits for "connected" before calling login, so the login request goes out only on
        // an open connection.
        connect(mServer.getPort());
        mListener.await("connected");
        mClient.login(loginContext);
    }

    private static Credentials demo() {
        return Credentials.of("demoplayer", "PASSWORD_PLACEHOLDER");
    }

    @Test
    public void connectTriesTheNextPortAndReportsWhenAllRefuse() throws Exception {
        int closed;
        // Port 0 lets the system pick a free port. Closing the socket at once leaves a port number
        // with nothing listening, so connecting to it fails.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        connect(closed, mServer.getPort());
        mListener.await("connected");
        assertTrue(mClient.isConnected());

        mClient.disconnect();
        mListener.await("disconnected");
        connect(closed);
        // await skips any other events first, and the failure message must name the refused port.
        assertTrue(mListener.await("connectionFailed").contains(String.valueOf(closed)));

        // a removed listener hears nothing more
        mClient.removeListener(mListener);
        connect(closed);
        // poll waits one second, and null means no event at all reached the removed listener.
        assertNull(mListener.events.poll(1, TimeUnit.SECONDS));
    }

    @Test
    public void theServerClosingTheConnectionDisconnects() throws Exception {
        connect(mServer.getPort());
        // once the thermometer's requests are answered and polling is paused, the client sends nothing
        while (!mListener.await("thermometer").contains("jackpotValue")) {
            // the hidden games list and the hotness come first
        }
        mClient.pause();
        // The disconnect awaited next comes from the server closing its side, not from the client.
        mServer.close();
        mListener.await("disconnected");
        assertFalse(mClient.isConnected());
    }

    @Test
    public void singleSignOnLogsIn() throws Exception {
        login(LoginContext.forReal(demo()).loginType(LoginType.UPE_FULL).hddId("ABCD1234").build());
        // The loggedIn line carries the session's username. The session captured with it shows the
        // 100000 balance and the LoginName element in the player XML.
        assertEquals("loggedIn demoplayer", mListener.await("loggedIn"));
        assertEquals(100000, mListener.session.getTotalBalance());
        assertTrue(mListener.session.getPlayerInformationData().contains("<LoginName>demoplayer</LoginName>"));
        assertTrue(mClient.isLoggedIn());
    }

    @Test
    public void enhancedLoginLogsIn() throws Exception {
        login(LoginContext.forReal(demo()).loginType(LoginType.UPE_INTERIM).hddId("00").build());
        mListener.await("loggedIn");
        assertEquals(100000, mListener.session.getCashBalance());
        assertTrue(mListener.session.getSessionId() > 0);
    }

    @Test
    public void tokenLoginLogsIn() throws Exception {
        login(LoginContext.forVanguard("demo-token").hddId("00").build());
        mListener.await("loggedIn");
        assertTrue(mListener.session.getPlayerInformationData().contains("demoplayer"));
    }

    @Test
    public void practiceAutoRegisterLogsInAsANewPlayer() throws Exception {
        login(LoginContext.forAutoRegPractice().loginType(LoginType.UPE_INTERIM).hddId("00").build());
        mListener.await("loggedIn");
        // Practice auto-registration creates a player whose name starts with "guest" instead of
        // using credentials.
        assertTrue(mListener.session.getPracticeUsername().startsWith("guest"));
        // the currency's own display format replaces the server's
        assertTrue(mListener.session.getPlayerInformationData().contains(
                "<CurrencyISOCode>GBP</CurrencyISOCode><CurrencyDisplayFormat>\u00a3#,###.##</CurrencyDisplayFormat>"));
    }

    @Test
    public void anEmptyCurrencyFormatIsFilledInAndTheRestOfThePlayerXmlKept() throws Exception {
        mServer.close();
        // The server is restarted with its currencyDisplayFormat option set to empty, so the
        // client must supply the format itself.
        mServer = TestServer.start("currencyDisplayFormat", "");
        login(LoginContext.forReal(demo()).loginType(LoginType.UPE_FULL).hddId("00").build());
        mListener.await("loggedIn");
        // The assertion's message is the whole player XML, so a failure shows what was produced.
        // The expected order is LoginName, then SessionId with the session's own id, then the
        // currency code and the filled-in format. This shows the elements around the filled one
        // are kept.
        assertTrue(mListener.session.getPlayerInformationData(), mListener.session.getPlayerInformationData().contains(
                "<LoginName>demoplayer</LoginName>"
                + "<SessionId>" + mListener.session.getSessionId() + "</SessionId><CurrencyISOCode>GBP</CurrencyISOCode>"
                + "<CurrencyDisplayFormat>\u00a3#,###.##</CurrencyDisplayFormat>"));
    }

    @Test
    public void aWrongPasswordIsAnErrorThenLoggedOut() throws Exception {
        login(LoginContext.forReal(Credentials.of("demoplayer", "wrong")).loginType(LoginType.UPE_FULL).hddId("00").build());
        // The error line holds module id 1 and the error code's name, and the logout follows it.
        assertEquals("error 1 LoginIncorrect", mListener.await("error"));
        mListener.await("loggedOut");
        assertEquals(false, mClient.isLoggedIn());
    }

    @Test
    public void getBalanceUpdatesTheBalance() throws Exception {
        login(LoginContext.forReal(demo()).loginType(LoginType.UPE_FULL).hddId("00").build());
        mListener.await("loggedIn");
        mClient.getBalance();
        assertEquals("balance 100000", mListener.await("balance"));
    }

    @Test
    public void machineInformationReachesTheServer() throws Exception {
        connect(mServer.getPort());
        mListener.await("connected");
        mClient.sendMachineInformation("Acme", "Phone X", "PX1", "Android", "15", false);
        long end = System.currentTimeMillis() + 10000;
        // Waits up to 10 seconds, checking every 20 ms, for the server to record the machine
        // information. The mdln element must carry the third argument, "PX1".
        while (mServer.machineInfo.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(mServer.machineInfo.get(0).contains("<E n=\"mdln\" v=\"PX1\"/>"));
    }

    @Test
    public void thermometerOnConnectAndJackpotPollingFollowsPauseAndResume() throws Exception {
        connect(mServer.getPort());
        // On connect the thermometer replies come in a fixed order: the hidden games list, then
        // hotness with hotPercentage 75, then a jackpot value of 1250000.
        assertTrue(mListener.await("thermometer").contains("HiddenGamesList"));
        String hotness = mListener.await("thermometer");
        assertTrue(hotness, hotness.contains("hotPercentage=\"75\""));
        assertTrue(mListener.await("thermometer").contains("jackpotValue=\"1250000\""));

        mClient.pause();
        // Resuming after a pause restarts jackpot polling, which the further Jackpot reply
        // confirms.
        mClient.resume();
        assertTrue(mListener.await("thermometer").contains("Jackpot"));
    }

    @Test
    public void sendXmlToAModuleTheServerDoesNotServeReachesNotAvailable() throws Exception {
        connect(mServer.getPort());
        mListener.await("connected");
        // The test server does not serve module 144, so the client reports that id as not
        // available.
        mClient.sendXml(144, 0, "<Pkt/>");
        assertEquals("notAvailable 144", mListener.await("notAvailable"));
    }
}
