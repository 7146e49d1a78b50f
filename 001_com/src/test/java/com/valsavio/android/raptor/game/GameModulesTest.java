/*
 * setUp logs a RaptorClient in against a TestServer server. Each test then registers game modules
 * on it by ModuleIdentifier and PacketFormat and plays them. Every proxy shares one response
 * listener that queues replies, so next takes them in arrival order and each request is sent
 * before its reply is read. Blackjack, multi-hand blackjack and roulette are driven through their
 * verbs, and replies are checked as text.
 */
package com.valsavio.android.raptor.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.valsavio.TestServer;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.RaptorClient;
import com.valsavio.android.raptor.RecordingRaptorListener;
import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.error.INotAvailableResponse;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.raptorserver.RaptorServer;

/** Games registered on the Raptor client, played against the stand-in server. */
public class GameModulesTest {

    private RaptorServer mServer;
    /**
     * JUnit builds a new test instance for each test, so each test gets its own client, listener
     * and queue.
     */
    private final RaptorClient mClient = new RaptorClient();
    private final RecordingRaptorListener mListener = new RecordingRaptorListener();
    private final BlockingQueue<IGameResponse> mResponses = new LinkedBlockingQueue<IGameResponse>();
    /**
     * This listener is called on the client's threads, and the blocking queue hands each response
     * to the test thread.
     */
    private final IGameResponseListener mResponseListener = new IGameResponseListener() {
        @Override
        public void onGameResponse(IGameResponse response) {
            mResponses.add(response);
        }
    };

    @Before
    public void setUp() throws Exception {
        mServer = TestServer.start();
        TestServer.logIn(mClient, mServer, mListener);
    }

    @After
    public void tearDown() throws Exception {
        mClient.pause();
        mClient.disconnect();
        mServer.close();
    }

    private IGameProxy register(int moduleId, int clientId, PacketFormat format) {
        // addResponseListener returns the proxy itself, so the registered proxy comes back already
        // listening.
        return mClient.registerGame(ModuleIdentifier.of(moduleId, clientId), format).addResponseListener(mResponseListener);
    }

    private IGameResponse next() throws InterruptedException {
        // Waits up to 10 seconds and fails with "no response" rather than returning null.
        IGameResponse response = mResponses.poll(10, TimeUnit.SECONDS);
        assertTrue("no response", response != null);
        return response;
    }

    private String play(IGameProxy game, String verb, String xml) throws InterruptedException {
        // The request takes a verb and a body, and the replies below show the verb in an Id
        // element with the body carried through.
        game.send(new PartialXmlGameRequest(verb, xml));
        return next().toString();
    }

    @Test
    public void aGameRegistersOnceAndHearsNothingOnceUnregistered() throws Exception {
        IGameProxy game = register(10001, 1, PacketFormat.XML);
        // Registering the same module and client id again returns the existing proxy rather than a
        // new one.
        assertSame(game, mClient.registerGame(ModuleIdentifier.of(10001, 1), PacketFormat.XML));
        mClient.unregisterGame(game);
        IGameProxy again = register(10001, 1, PacketFormat.XML);
        again.send(new XmlGameRequest("<Pkt><Id verb=\"Ping\"/></Pkt>"));
        // Both proxies were given the same listener, so exactly one response means the
        // unregistered one no longer hears replies. The 300 ms poll checks that no second copy
        // follows.
        next();
        assertNull(mResponses.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void anXmlRequestGetsItsReply() throws Exception {
        String reply = play(register(10001, 1, PacketFormat.XML), "Spin", "<Request Bet=\"10\"/>");
        assertTrue(reply, reply.contains("<Id verb=\"Spin\"/>"));
        assertTrue(reply, reply.contains("<Request Bet=\"10\"/>"));
    }

    @Test
    public void aBinaryRequestGetsItsReply() throws Exception {
        // The binary reply echoes packet type 0x900 and the bytes that were sent.
        register(10001, 1, PacketFormat.BINARY).send(new BinaryGameRequest(0x900, new byte[] {1, 2, 3}));
        IBinaryGameResponse response = (IBinaryGameResponse) next();
        assertEquals(0x900, response.getPacketType());
        assertArrayEquals(new byte[] {1, 2, 3}, response.getData());
    }

    @Test
    public void blackjackRoundsTurnIntoTheirPktXml() throws Exception {
        IGameProxy game = register(7, 0, PacketFormat.XML);
        String refresh = play(game, "Refresh", "");
        assertTrue(refresh, refresh.contains("<Id verb=\"Refresh\"/>") && refresh.contains("<GameConfig"));

        game.send(new PartialXmlGameRequest("Start", "<Request><Financial ChipSize=\"100\"/></Request>"));
        IBlackjackGameResponse start = (IBlackjackGameResponse) next();
        assertEquals(BlackjackPacketType.Start, start.getPacketType());
        assertTrue(start.toString().contains("<Player Hands=\"1\">"));

        game.send(new PartialXmlGameRequest("Insurance", ""));
        assertEquals(BlackjackPacketType.Insurance, ((IBlackjackGameResponse) next()).getPacketType());
        String hit = play(game, "Hit", "");
        // A hit can end the hand, answered as HitStay. Only a plain Hit leaves the hand open, and
        // then Stay settles it with a balance.
        assertTrue(hit, hit.contains("verb=\"Hit\"") || hit.contains("verb=\"HitStay\""));
        if (hit.contains("verb=\"Hit\"")) {
            String stay = play(game, "Stay", "");
            assertTrue(stay, stay.contains("<Id verb=\"Stay\"/>") && stay.contains("Balance="));
        }

        game.send(new PartialXmlGameRequest("Start", "<Request><Financial ChipSize=\"100\"/></Request>"));
        next();
        String doubled = play(game, "Double", "");
        assertTrue(doubled, doubled.contains("<Id verb=\"Double\"/>") && doubled.contains("<Dealer>"));

        // rounds until a pair comes, each other one surrendered for half the chip back
        String split = null;
        for (int round = 0; round < 200 && split == null; round++) {
            game.send(new PartialXmlGameRequest("Start", "<Request><Financial ChipSize=\"100\"/></Request>"));
            // The greedy start of the pattern jumps to the last "<Player", and the IDs value after
            // it is kept. For example, IDs="3,16" gives cards "3,16".
            String cards = next().toString().replaceAll("(?s).*<Player.*?IDs=\"([0-9,]*)\".*", "$1");
            String[] ids = cards.split(",");
            // Two cards count as a pair when their ids match modulo 13. For example, 3 % 13 and 16
            // % 13 are both 3, so that hand is split.
            if (Integer.parseInt(ids[0]) % 13 == Integer.parseInt(ids[1]) % 13) {
                split = play(game, "Split", "");
            } else {
                game.send(new PartialXmlGameRequest("Surrender", ""));
                IBlackjackGameResponse surrender = (IBlackjackGameResponse) next();
                assertEquals(BlackjackPacketType.Surrender, surrender.getPacketType());
                assertTrue(surrender.toString().contains("Winnings=\"50\""));
            }
        }
        assertTrue(split, split.contains("verb=\"Split") && split.contains("<Hand2"));
    }

    @Test
    public void multiHandBlackjackDealsAndPlaysEachHand() throws Exception {
        IGameProxy game = register(67, 0, PacketFormat.XML);
        String deal = play(game, "MHBlackJack_VERB_Deal",
                "<Request><Wager numGames=\"2\" ante=\"100,200\" sideBet=\"0,0\" gameID=\"1,2\"/></Request>");
        assertTrue(deal, deal.contains("verb=\"MHBlackJack_VERB_Deal\""));
        // the dealer's game and both player games
        assertEquals(deal, 3, deal.split("<Game ", -1).length - 1);
        for (String verb : new String[] {"Insurance", "NoInsurance", "Hit", "Stay", "Double", "Split", "Surrender", "Refresh"}) {
            IGameResponse response = next(game, "MHBlackJack_VERB_" + verb);
            // Either a multi-hand reply or a game error passes, so the loop only checks that each
            // verb gets an answer of one of these types.
            assertTrue(verb + ": " + response, response instanceof IMultiHandBlackjackGameResponse
                    || response instanceof IGameErrorResponse);
        }
        // This is a second Refresh after the loop's own, and its reply must name the Refresh verb.
        String refresh = next(game, "MHBlackJack_VERB_Refresh").toString();
        assertTrue(refresh, refresh.contains("verb=\"MHBlackJack_VERB_Refresh\""));
    }

    private IGameResponse next(IGameProxy game, String verb) throws InterruptedException {
        game.send(new PartialXmlGameRequest(verb, ""));
        return next();
    }

    @Test
    public void rouletteSpinsAndRefreshes() throws Exception {
        IGameProxy game = register(2, 0, PacketFormat.XML);
        StringBuilder bets = new StringBuilder("10");
        for (int area = 1; area < 157; area++) {
            // Area 0 gets the leading 10, areas 1 to 36 get 10, and areas 37 to 156 get 0. That
            // makes 157 values, 37 of them staked, for 370 in all.
            bets.append(area <= 36 ? ",10" : ",0");
        }
        String spin = play(game, "Spin", "<Request><Spin BetArea=\"" + bets + "\"/></Request>");
        // 37 straight-up bets of 10: the one on the pocket wins 36 times its 10
        assertTrue(spin, spin.contains("WinAmt=\"360\"") && spin.contains("Balance=\"99990\""));
        String refresh = play(game, "Refresh", "");
        // Refresh reports the last bet exactly as it was sent.
        assertTrue(refresh, refresh.contains("LastBet=\"" + bets + "\""));
        String refreshEx = play(game, "RefreshEx", "");
        assertTrue(refreshEx, refreshEx.contains("MaxTableBet=\"100000\""));
    }

    @Test
    public void anErrorAndAMissingModuleReachTheGame() throws Exception {
        IGameProxy blackjack = register(7, 0, PacketFormat.XML);
        blackjack.send(new PartialXmlGameRequest("Hit", ""));
        // A Hit with no hand dealt is answered with the TableGameGeneralInvalidDeal error,
        // delivered to the game's listener.
        assertEquals(ErrorPacketType.TableGameGeneralInvalidDeal, ((IGameErrorResponse) next()).getErrorCode());

        register(9999, 1, PacketFormat.XML).send(new XmlGameRequest("<Pkt/>"));
        // Module 9999 is not served, so the not-available response reaches the game's own listener
        // carrying that module id.
        assertEquals(9999, ((INotAvailableResponse) next()).getModuleIdentifier().getModuleId());
    }
}
