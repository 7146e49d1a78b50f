/*
 * Contract for a socket that connects to a server over a list of ports, queues outgoing requests,
 * and fans incoming responses and errors out to registered modules. Extending
 * HandshakeCompletedListener lets an implementation register itself on its TLS socket to learn
 * when the handshake ends.
 */
package com.valsavio.android.raptor.socket;

import com.valsavio.android.raptor.error.IErrorResponse;
import com.valsavio.android.raptor.module.IModule;
import com.valsavio.android.raptor.packets.IRequest;
import com.valsavio.android.raptor.packets.IResponse;

import java.io.IOException;

import javax.net.ssl.HandshakeCompletedListener;

public interface IRaptorSocket extends HandshakeCompletedListener {

    boolean isConnected();
    void connect(String host, int[] ports);
    void disconnect();
    void sendPacket(IRequest request);
    void broadcast(final IResponse response) throws IOException;

    void broadcastError(final IErrorResponse error);
    void addModule(IModule module);
    void removeModule(IModule module);
    void dispose();
    void addConnectionListener(IConnectionListener listener);
}
