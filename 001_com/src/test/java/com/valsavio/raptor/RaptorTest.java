package com.valsavio.raptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.valsavio.TestServer;
import com.valsavio.android.raptor.RaptorClient;
import com.valsavio.android.raptor.RecordingRaptorListener;
import com.valsavio.nativecomms.CasinoAction;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.raptorserver.RaptorServer;

/** The Raptor service a native game gets, over the application's client and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class RaptorTest {

    private RaptorServer mServer;
    private final RaptorClient mClient = new RaptorClient();
    private final RecordingRaptorListener mClientListener = new RecordingRaptorListener();
    private final BlockingQueue<String> mEvents = new LinkedBlockingQueue<String>();
    private final GameServiceListener mListener = new GameServiceListener() {
        @Override public void onLoginSuccess() { mEvents.add("loginSuccess"); }
        @Override public void onLoginFail() { mEvents.add("loginFail"); }
        @Override public void onSocketError() { mEvents.add("socketError"); }
        @Override public void onGameData(String data) { mEvents.add("gameData " + data); }
        @Override public void onGameNotAvailable(int moduleId) { mEvents.add("notAvailable " + moduleId); }
        @Override public void onGameError(int errorCode) { mEvents.add("error " + errorCode); }
    };

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
        TestServer.connect(mClient, mServer, mClientListener);
    }

    @After
    public void tearDown() throws Exception {
        mClient.pause();
        mClient.disconnect();
        mServer.close();
    }

    private Raptor raptor(String password) {
        Bundle extras = new Bundle();
        extras.putString(CasinoAction.LOGIN_TYPE, "1");
        extras.putString(CasinoAction.USER_TYPE, "0");
        extras.putString(CasinoAction.USERNAME, "demoplayer");
        extras.putString(CasinoAction.PASSWORD, password);
        extras.putString(CasinoAction.HARDWARE_ID, "00");
        Raptor raptor = new Raptor(mClient, CasinoAction.parseBundle(extras));
        raptor.addListener(mListener);
        return raptor;
    }

    private String await(String prefix) throws InterruptedException {
        for (String event = mEvents.poll(10, TimeUnit.SECONDS); event != null; event = mEvents.poll(10, TimeUnit.SECONDS)) {
            if (event.startsWith(prefix)) {
                return event;
            }
        }
        throw new AssertionError("no " + prefix);
    }

    @Test
    public void startLogsInAndGamePacketsComeBack() throws Exception {
        Raptor raptor = raptor("PASSWORD_PLACEHOLDER");
        raptor.start();
        await("loginSuccess");
        assertTrue(raptor.isLoggedIn());

        raptor.sendPacket(10001, 1, "<Pkt><Id verb=\"Spin\"/><Request/></Pkt>");
        assertTrue(await("gameData").contains("<Id verb=\"Spin\"/>"));
        raptor.sendPacket(10001, 1, "<Pkt><Request/></Pkt>");
        assertEquals("error 9", await("error"));
        raptor.dispose();

        Raptor missing = raptor("PASSWORD_PLACEHOLDER");
        missing.sendPacket(9999, 1, "<Pkt><Id verb=\"Spin\"/></Pkt>");
        assertEquals("notAvailable 9999", await("notAvailable"));
    }

    @Test
    public void aWrongPasswordFailsTheLogin() throws Exception {
        raptor("wrong").start();
        await("loginFail");
    }
}
