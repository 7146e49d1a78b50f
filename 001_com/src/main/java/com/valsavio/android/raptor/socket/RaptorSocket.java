/*
 * Runs one TLS connection and routes packets between it and the registered modules. connect hands
 * the work to a two-thread scheduled pool, which tries each port in turn. When the handshake
 * completes, handleHandshake starts the reader and writer as periodic tasks, marks the socket
 * connected, and notifies connection listeners and then modules. The reader passes each incoming
 * packet to broadcast, and sendPacket queues bytes for the writer. disconnect tears everything
 * down and puts a fresh reader and writer in place, so connect can be called again.
 */
package com.valsavio.android.raptor.socket;

import com.valsavio.android.raptor.error.ErrorResponse;
import com.valsavio.android.raptor.error.GeneralErrorResponse;
import com.valsavio.android.raptor.error.IErrorResponse;
import com.valsavio.android.raptor.module.IModule;
import com.valsavio.android.raptor.packets.CommonPacketTypes;
import com.valsavio.android.raptor.packets.IRequest;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.util.IListenerSet;
import com.valsavio.android.util.INotifiable;
import com.valsavio.android.util.ListenerSet;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.SSLSocket;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * RaptorSocket manages the lifecycle and transmission of packets through a Raptor TLS Socket, as well as a registry of associated modules.
 */
public class RaptorSocket implements IRaptorSocket {

    private static final Logger LOG = LoggerFactory.getLogger(RaptorSocket.class);

    /**
     * Registered modules; broadcast, broadcastError and handleHandshake call every one of them.
     */
    private final IListenerSet<IModule> mModules = new ListenerSet<>();
    private final IListenerSet<IConnectionListener> mConnectionListeners = new ListenerSet<>();

    private String mHost;
    private int[] mPorts;
    private SSLSocket mSecureSocket;
    /**
     * Index into mPorts of the port being tried; connect resets it to 0, and each IOException in
     * connectOnRun advances it by one.
     */
    private int mPortIndex;
    private SocketWriter mWriter;
    private SocketReader mReader;
    /**
     * Set by handleHandshake and cleared on every disconnect. A closed Java Socket still reports
     * isConnected() true, so this flag is what makes isConnected() false after disconnect.
     */
    private boolean mHandshakeComplete = false;
    public boolean isConnected() {
        return (mSecureSocket != null && mSecureSocket.isConnected() && mHandshakeComplete);
    }
    /**
     * Null until first needed and again after disconnect, so each connect after a disconnect gets
     * a new pool.
     */
    private ScheduledExecutorService mScheduledExecutorService = null;


    public RaptorSocket() {
        mReader = new SocketReader();
        mWriter = new SocketWriter();
    }

    public void connect(final String host, final int[] ports){
        mHost = host;
        mPorts = ports;
        mPortIndex = 0;
        Runnable connectRun = new Runnable(){
            @Override
            public void run() {
                connectOnRun();
            }
        };

        getScheduledExecutorService().execute(connectRun);
    }

    private void connectOnRun() {
        try {
            mSecureSocket = (SSLSocket)SocketFactory.getFactory().createSocket();
            mSecureSocket.setKeepAlive(true);
            mSecureSocket.addHandshakeCompletedListener(this);
            InetSocketAddress remoteAddress = new InetSocketAddress(mHost, mPorts[mPortIndex]);
            mSecureSocket.connect(remoteAddress);
            if(mSecureSocket.isConnected()){
                mSecureSocket.startHandshake();
            }
        } catch (KeyManagementException e) {
            onConnectionFailed("Error with Key Management: " + e.getMessage());
        } catch (NoSuchAlgorithmException e) {
            onConnectionFailed("Error when attempting to create TLS socket : " + e.getMessage());
        } catch (IOException e) {
            // release the failed socket, then try the next port, fail once all ports are exhausted
            if (mSecureSocket != null) {
                try {
                    mSecureSocket.close();
                } catch (IOException closeError) {
                }
            }
            // Each failure calls this method again with the next port, so the recursion depth is
            // at most the number of ports. With ports {1000, 2000}, two failures raise mPortIndex
            // to 2, equal to the length, and listeners get "Unable to connect to : [host] on ports
            // [1000, 2000]".
            mPortIndex++;
            if(mPortIndex < mPorts.length) {
                connectOnRun();
            }
            else {
                onConnectionFailed("Unable to connect to : " + "[" + mHost + "] on ports [" + Arrays.toString(mPorts) + "]");
            }
        }
    }

    private void onConnectionFailed(final String message) {
        mConnectionListeners.notifyListeners(new INotifiable<IConnectionListener>() {
            @Override
            public void notify(IConnectionListener listener) throws Exception {
                listener.onConnectionFailed(message);
            }
        });
    }

    public void disconnect() {

        // Teardown of the pool, reader and writer happens only while the socket is connected.
        // Disposing also clears their socket reference, which their error paths check before
        // calling disconnect.
        if (mSecureSocket != null && mSecureSocket.isConnected()) {
            try {
                getScheduledExecutorService().shutdown();
                mWriter.dispose();
                mReader.dispose();

                mSecureSocket.close();
            } catch (Exception ex) {

            }
        }

        mHandshakeComplete = false;

        // Fresh objects replace the old ones, so packets still queued in the old writer are not
        // sent and a later connect starts with an empty queue.
        mWriter = new SocketWriter();
        mReader = new SocketReader();

        // a pool that connected nothing is shut down here
        if (mScheduledExecutorService != null) {
            mScheduledExecutorService.shutdown();
        }
        mScheduledExecutorService = null;

        // onDisconnected is raised on every call, even when no connection was ever made.
        mConnectionListeners.notifyListeners(new INotifiable<IConnectionListener>() {
            @Override
            public void notify(IConnectionListener listener) throws Exception {
                listener.onDisconnected();
            }
        });
    }

    /**
     * Sends a request packet to the server.
     */
    public void sendPacket(IRequest request) {
        try {
            // If build throws an IOException, a general error goes to every module and nothing is
            // queued.
            sendPacket(request.build());
        } catch (IOException e) {
            broadcastGeneralError();
        }
    }

    protected void sendPacket(byte[] data) {
        // Queued bytes wait until the writer runs with the socket connected, so a packet sent
        // before the handshake goes out afterwards unless a disconnect replaced the writer.
        mWriter.addPacket(data);
    }

    public void broadcast(final IResponse response) throws IOException {
        // An error packet goes to every module through handleError.
        if(response.getPacketType() == CommonPacketTypes.Error){
            ErrorResponse err = ErrorResponse.parse(response);
            broadcastError(err);
        } else {
            mModules.notifyListeners(new INotifiable<IModule>() {
                @Override
                public void notify(IModule listener) throws Exception {
                    // Each module gets every non-error response; PlayerInformationModule's handler
                    // then switches on packet type.
                    listener.handleResponse(response);
                }
            });
        }
    }

    public void broadcastGeneralError() {
        broadcastError(new GeneralErrorResponse());
    }

    public void broadcastError(final IErrorResponse error){
        mModules.notifyListeners(new INotifiable<IModule>() {
            @Override
            public void notify(IModule listener) throws Exception {
                listener.handleError(error);
            }
        });
    }

    /**
     * Adds a module that can receive packets from the socket.
     */
    public void addModule(IModule module) {
        mModules.addListener(module);
    }

    /**
     * Removes a module
     */
    public void removeModule(IModule module) {
        mModules.removeListener(module);
    }

    /**
     * Called by the TLS socket when its handshake ends; the setup is moved onto the pool.
     */
    public void handshakeCompleted(HandshakeCompletedEvent handshakeCompletedEvent) {
        Runnable runnable = new Runnable(){
            @Override
            public void run() {
                handleHandshake();
            }
        };

        getScheduledExecutorService().execute(runnable);
    }

    /**
     * Handles the TLS handshake completed event, ready to interact with the server.
     */
    private void handleHandshake() {
        try {

            // The reader starts at 50 ms and the writer at 100 ms, both repeating every 100 ms. A
            // fixed-rate task never overlaps itself, so a long reader run occupies one of the two
            // threads.
            ScheduledExecutorService executor = getScheduledExecutorService();

            mReader.initialize(this, mSecureSocket.getInputStream());
            executor.scheduleAtFixedRate(mReader, 50, 100, TimeUnit.MILLISECONDS);

            mWriter.initialize(this, new DataOutputStream(mSecureSocket.getOutputStream()));
            executor.scheduleAtFixedRate(mWriter, 100, 100, TimeUnit.MILLISECONDS);

            mHandshakeComplete = true;

            LOG.debug("HandshakeComplete");

            mConnectionListeners.notifyListeners(new INotifiable<IConnectionListener>() {
                @Override
                public void notify(IConnectionListener listener) throws Exception {
                    listener.onConnected();
                }
            });

            mModules.notifyListeners(new INotifiable<IModule>() {
                @Override
                public void notify(IModule listener) throws Exception {
                    listener.onSocketReady();
                }
            });

        } catch (IOException e) {
            // Failing to get either stream is reported as a connection failure, and
            // mHandshakeComplete stays false.
            onConnectionFailed("Unable to create reader or writer for the socket: " + e.getMessage());
        }
    }

     /**
      * Creates the two-thread pool on first use; the package-private setter lets a different
      * executor be set before then.
      */
     ScheduledExecutorService getScheduledExecutorService() {
        if(mScheduledExecutorService == null){
            setScheduledExecutorService(Executors.newScheduledThreadPool(2));
        }
        return mScheduledExecutorService;
    }

    void setScheduledExecutorService(ScheduledExecutorService value) {
        mScheduledExecutorService = value;
    }

    public void dispose(){
        // Afterwards mWriter and mReader are null and both sets are empty, so the object must not
        // be connected or sent to again.
        disconnect();
        mWriter = null;
        mReader = null;
        mModules.clear();
        mConnectionListeners.clear();
    }

    public void addConnectionListener(IConnectionListener listener) {
        mConnectionListeners.addListener(listener);
    }

}
