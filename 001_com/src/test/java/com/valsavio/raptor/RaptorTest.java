/*
 * Exercises the Raptor service a native game receives, on top of a RaptorClient connected in
 * setUp. raptor() builds a service from the same bundle extras a game launch carries and hands it
 * to the TestGame listener, which registers itself with it. start then logs in, and the game's
 * callbacks are read back as strings through TestGame.await.
 */
package com.valsavio.raptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.valsavio.TestServer;
import com.valsavio.android.raptor.RaptorClient;
import com.valsavio.android.raptor.RecordingRaptorListener;
import com.valsavio.games.testgame.TestGame;
import com.valsavio.nativecomms.CasinoAction;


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
    /**
     * JUnit makes a new test instance for each test, so every test gets its own client, recording
     * listener and game.
     */
    private final RaptorClient mClient = new RaptorClient();
    private final RecordingRaptorListener mClientListener = new RecordingRaptorListener();
    /**
     * No NativeAction is needed because the game only collects callbacks; building it still
     * replaces TestGame.last.
     */
    private final TestGame mListener = new TestGame(null);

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
        // parseBundle turns the extras into the argument the Raptor constructor takes.
        Raptor raptor = new Raptor(mClient, CasinoAction.parseBundle(extras));
        // As GameActivity does: the game holds the service, which the client only keeps weakly.
        mListener.setRaptorService(raptor);
        return raptor;
    }

    @Test
    public void startLogsInAndGamePacketsComeBack() throws Exception {
        Raptor raptor = raptor("PASSWORD_PLACEHOLDER");
        // start logs in asynchronously, and success arrives as a loginSuccess event.
        raptor.start();
        mListener.await("loginSuccess");
        assertTrue(raptor.isLoggedIn());

        raptor.sendPacket(10001, 1, "<Pkt><Id verb=\"Spin\"/><Request/></Pkt>");
        assertTrue(mListener.await("gameData").contains("<Id verb=\"Spin\"/>"));
        // A packet with no Id element comes back as error 9.
        raptor.sendPacket(10001, 1, "<Pkt><Request/></Pkt>");
        assertEquals("error 9", mListener.await("error"));
        raptor.dispose();

        // A second service on the same client, never started; raptor() registers the same game
        // with it too.
        Raptor missing = raptor("PASSWORD_PLACEHOLDER");
        missing.sendPacket(9999, 1, "<Pkt><Id verb=\"Spin\"/></Pkt>");
        assertEquals("notAvailable 9999", mListener.await("notAvailable"));
    }

    @Test
    public void aWrongPasswordFailsTheLogin() throws Exception {
        raptor("wrong").start();
        // The wrong password must produce onLoginFail; await throws if it does not arrive.
        mListener.await("loginFail");
    }
}
