/*
 * Checks that RaptorSocket shuts its scheduled executor down on disconnect, even after a connect
 * that fails on a port with nothing listening. The test awaits the failure through the socket's
 * connection listener before disconnecting.
 */
package com.valsavio.android.raptor.socket;

import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class RaptorSocketTest {

    @Test
    public void disconnectAfterAFailedConnectShutsItsThreadsDown() throws Exception {
        int closed;
        // Port 0 picks a free port, and closing the socket leaves nothing listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        final CountDownLatch failed = new CountDownLatch(1);
        RaptorSocket socket = new RaptorSocket();
        socket.addConnectionListener(new IConnectionListener() {
            @Override public void onConnected() { }
            @Override public void onDisconnected() { }
            @Override public void onConnectionFailed(String reason) { failed.countDown(); }
        });
        socket.connect("127.0.0.1", new int[] {closed});
        assertTrue(failed.await(10, TimeUnit.SECONDS));
        // The executor is taken before disconnect, so the assertion checks the one that was in
        // use.
        ExecutorService pool = socket.getScheduledExecutorService();
        socket.disconnect();
        assertTrue(pool.isShutdown());
    }
}
