/*
 * Turns each IRaptorListener callback into a text line on a queue, which the test thread drains
 * with await. This lets tests wait for events raised on the client's own threads. Login and
 * balance callbacks also keep the session they receive.
 */
package com.valsavio.android.raptor;

import static org.junit.Assert.assertNotNull;

import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.login.IRedirectResponse;
import com.valsavio.android.raptor.thermometer.IThermometerResponse;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Records each IRaptorListener event as a line; session events keep the session. */
public class RecordingRaptorListener implements IRaptorListener {
    /**
     * The queue is unbounded and thread-safe, so callbacks never block. A line is removed once
     * polled, whether or not await matches it.
     */
    public final BlockingQueue<String> events = new LinkedBlockingQueue<String>();
    /**
     * This field is volatile and is written before the matching line is queued. A test that has
     * taken a loggedIn or balance line therefore reads that event's session.
     */
    public volatile IPlayerSession session;

    /** Waits for the next event that starts with prefix, skipping others. */
    public String await(String prefix) throws InterruptedException {
        // The 10-second deadline covers the whole wait, not each event. Lines that don't start
        // with prefix are dropped.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            String event = events.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
            if (event != null && event.startsWith(prefix)) {
                return event;
            }
        }
        // Fails with the message "no " plus the prefix once time runs out, so the return after it
        // is never reached.
        assertNotNull("no " + prefix, null);
        return null;
    }

    @Override public void onConnected() { events.add("connected"); }
    @Override public void onConnectionFailed(String message) { events.add("connectionFailed " + message); }
    @Override public void onDisconnected() { events.add("disconnected"); }
    @Override public void onBalanceUpdated(IPlayerSession s) { session = s; events.add("balance " + s.getTotalBalance()); }
    @Override public void onRedirect(IRedirectResponse response) { events.add("redirect"); }
    @Override public void onThermometerInformation(IThermometerResponse r) { events.add("thermometer " + r.toXml()); }
    @Override public void onModuleNotAvailable(int moduleId) { events.add("notAvailable " + moduleId); }
    @Override public void onError(int moduleId, ErrorPacketType code) { events.add("error " + moduleId + " " + code); }
    @Override public void onLoggedIn(IPlayerSession s) { session = s; events.add("loggedIn " + s.getUsername()); }
    @Override public void onLoggedOut(IPlayerSession s) { events.add("loggedOut"); }
}
