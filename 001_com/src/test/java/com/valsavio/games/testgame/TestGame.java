/*
 * A minimal CasinoGame and GameServiceListener for tests. Each callback it records becomes a
 * string on a blocking queue, and test threads read that queue through await. Constructing one
 * stores it in the static last field, so a test can reach a game built elsewhere. setRaptorService
 * keeps the service and registers the game as its listener, so Raptor events reach the queue only
 * after that call.
 */
package com.valsavio.games.testgame;

import com.valsavio.nativecomms.CasinoGame;
import com.valsavio.nativecomms.IBackButtonHandler;
import com.valsavio.nativecomms.NativeAction;
import com.valsavio.raptor.GameServiceListener;
import com.valsavio.raptor.IRaptor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** A small game of a run's own, loaded by GameActivity as a downloaded game is. */
public class TestGame implements CasinoGame, GameServiceListener {
    /**
     * Overwritten by each construction, so it holds the most recently built TestGame, shared by
     * every test in the run.
     */
    public static TestGame last;
    public final NativeAction nativeAction;
    /**
     * Entries look like "create", "gameData <data>" or "error <code>"; LinkedBlockingQueue lets
     * callback threads add while a test thread polls.
     */
    public final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
    public IRaptor raptor;
    public IBackButtonHandler backButtonHandler;

    public TestGame(NativeAction nativeAction) {
        this.nativeAction = nativeAction;
        last = this;
    }

    /** Waits for the next event that starts with prefix, passing over others. */
    public String await(String prefix) throws InterruptedException {
        // Each poll waits up to ten seconds. Events that do not match are dropped for good, and
        // ten seconds with no event at all ends the loop and fails.
        for (String event = events.poll(10, TimeUnit.SECONDS); event != null; event = events.poll(10, TimeUnit.SECONDS)) {
            if (event.startsWith(prefix)) {
                return event;
            }
        }
        throw new AssertionError("no " + prefix);
    }

    @Override
    public void setRaptorService(IRaptor raptorService) {
        raptor = raptorService;
        // The listener is registered here, so game callbacks start only once a service has been
        // set.
        raptor.addListener(this);
    }

    @Override
    public void setBackButtonHandler(IBackButtonHandler handler) {
        backButtonHandler = handler;
    }

    @Override public void create() { events.add("create"); }
    @Override public void resize(int width, int height) { }
    @Override public void render() { }
    @Override public void pause() { }
    @Override public void resume() { }
    @Override public void dispose() { events.add("dispose"); }

    @Override public void onLoginSuccess() { events.add("loginSuccess"); }
    @Override public void onLoginFail() { events.add("loginFail"); }
    @Override public void onSocketError() { events.add("socketError"); }
    @Override public void onGameData(String data) { events.add("gameData " + data); }
    @Override public void onGameNotAvailable(int moduleId) { events.add("notAvailable " + moduleId); }
    @Override public void onGameError(int errorCode) { events.add("error " + errorCode); }
}
