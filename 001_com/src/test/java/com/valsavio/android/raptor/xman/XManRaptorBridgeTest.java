/*
 * Feeds Pkt XML strings to XManRaptorBridge and reads the reply from the Observable that send
 * returns, blocking on its first item with a 5-second timeout. The game behind the bridge is a
 * FailingGame wrapped in ObservableGameProxy. That game answers synchronously inside send, so the
 * reply is raised before send returns.
 */
package com.valsavio.android.raptor.xman;

import static org.junit.Assert.assertTrue;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.game.GameErrorResponse;
import com.valsavio.android.raptor.game.IGameProxy;
import com.valsavio.android.raptor.game.IGameRequest;
import com.valsavio.android.raptor.game.IGameResponseListener;
import com.valsavio.android.raptor.game.IXmlGameRequest;
import com.valsavio.android.raptor.game.ObservableGameProxy;
import com.valsavio.android.raptor.game.XmlGameResponse;
import com.valsavio.android.raptor.login.PlayerSession;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XManRaptorBridgeTest {

    /** A game whose error comes back while the request is still being sent, as a failed send is broadcast. */
    private static class FailingGame implements IGameProxy {
        /**
         * Holds only the last listener added, because removeResponseListener and release do
         * nothing.
         */
        IGameResponseListener mListener;

        @Override
        public IGameProxy addResponseListener(IGameResponseListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void removeResponseListener(IGameResponseListener listener) {
        }

        @Override
        public void send(IGameRequest request) {
            // Answers with an InsufficientFunds error on the calling thread.
            mListener.onGameResponse(new GameErrorResponse(ErrorPacketType.InsufficientFunds));
        }

        @Override
        public ModuleIdentifier getGameId() {
            // These ids match the mid and cid in the tests' Pkt headers, 10001 and 1.
            return ModuleIdentifier.of(10001, 1);
        }

        @Override
        public void release() {
        }
    }

    @Test
    public void aReplyRaisedDuringTheSendReachesTheCaller() throws Exception {
        XManSession session = new XManSession(new PlayerSession());
        XManRaptorBridge bridge = new XManRaptorBridge(session, new ObservableGameProxy(new FailingGame()));
        // The sessionid attribute names the session the bridge was built with. The timeout makes a
        // reply that never arrives fail the test instead of blocking here.
        String reply = bridge.send("<Pkt><Id verb=\"AdvSlot\" mid=\"10001\" cid=\"1\" sid=\"0\" sessionid=\""
                + session.getSessionId() + "\"/><Request verbex=\"Spin\"/></Pkt>")
                .timeout(5, TimeUnit.SECONDS).toBlocking().first();
        assertTrue(reply, reply.contains("Error"));
    }

    @Test
    public void aRequestBodyAndItsReplyKeepTheirNestedElementsAndText() throws Exception {
        XManSession session = new XManSession(new PlayerSession());
        // a game that answers with the request it was sent
        XManRaptorBridge bridge = new XManRaptorBridge(session, new ObservableGameProxy(new FailingGame() {
            @Override
            public void send(IGameRequest request) {
                // Echoes the XML of the request the bridge built, so the reply shows what the
                // bridge sent to the game.
                mListener.onGameResponse(new XmlGameResponse(((IXmlGameRequest) request).getXml()));
            }
        }));
        String reply = bridge.send("<Pkt><Id verb=\"AdvSlot\" mid=\"10001\" cid=\"1\" sid=\"0\" sessionid=\""
                + session.getSessionId() + "\"/><Request verbex=\"Spin\"><Bet>5</Bet><Lines>20</Lines></Request></Pkt>")
                .timeout(5, TimeUnit.SECONDS).toBlocking().first();
        // The nested Bet and Lines elements and their text survive the round trip. The Request
        // element comes back without its verbex attribute.
        assertTrue(reply, reply.contains("<Request><Bet>5</Bet><Lines>20</Lines></Request></Pkt>"));
    }
}
