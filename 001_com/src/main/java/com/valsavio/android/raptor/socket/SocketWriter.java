/*
 * Queues outgoing packet bytes and writes them to the socket's stream when RaptorSocket runs it
 * every 100 ms. run writes and flushes each queued array in order, then empties the queue, but
 * only when initialized, connected and non-empty. A write failure sends a general error through
 * the socket and disconnects it.
 */
package com.valsavio.android.raptor.socket;

import com.valsavio.android.raptor.error.GeneralErrorResponse;

import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * SocketWriter handles writing of data to the OutputStream.
 */
public class SocketWriter implements Runnable {

    private IRaptorSocket mSocket;
    private DataOutputStream mOutputStream;
    /**
     * A Vector locks itself on each call and run holds that same lock, so addPacket waits while a
     * batch is written and removeAllElements cannot drop a packet added mid-loop.
     */
    private Vector<byte[]> mPackets;

    public SocketWriter() {
        mPackets = new Vector<>();
    }

    public void initialize(IRaptorSocket socket, DataOutputStream outputStream) {
        mSocket =  socket;
        mOutputStream = outputStream;
    }

    public void addPacket(byte[] packet) {
        mPackets.add(packet);
    }

    public void run() {
        if(mSocket != null && mSocket.isConnected() && mOutputStream != null && !mPackets.isEmpty()) {
            try {
                // the reader and jackpot threads add packets meanwhile: hold the queue while it is written
                synchronized (mPackets) {
                    for (byte[] packet : mPackets) {
                        mOutputStream.write(packet, 0, packet.length);
                        mOutputStream.flush();
                    }
                    mPackets.removeAllElements();
                }
            } catch (IOException e) {
                // unless the socket already disposed this writer, closing its stream
                if (mSocket != null) {
                    mSocket.broadcastError(new GeneralErrorResponse());
                    mSocket.disconnect();
                }
            }
        }
    }

    public void clear() {
        if (mPackets != null) {
            mPackets.removeAllElements();
        }
    }

    public void dispose() throws IOException {
        clear();
        // RaptorSocket.disconnect installs a new writer after disposing this one, so later packets
        // go there rather than to this nulled queue.
        mPackets = null;
        mSocket = null;

        if(mOutputStream != null){
            mOutputStream.close();
            mOutputStream = null;
        }

    }
}
