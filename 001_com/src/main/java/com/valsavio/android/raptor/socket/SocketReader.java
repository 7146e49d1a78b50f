package com.valsavio.android.raptor.socket;

import com.valsavio.android.raptor.packets.ClientHeader;
import com.valsavio.android.raptor.packets.RealResponse;

import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSource;
import okio.Okio;

/**
 * SocketReader handles reading of data from the InputStream.
 */
public class SocketReader implements Runnable {

    private IRaptorSocket mSocket;
    private InputStream mInputStream;

    public void initialize(IRaptorSocket socket, InputStream inputStream) {
        mSocket = socket;
        mInputStream = inputStream;
    }

    /**
     * Each run reads packets as they arrive: a fixed-size header, then data size bytes of
     * payload plus one trailing byte. The stream's end (the server closed the connection) or an
     * IOException disconnects the whole socket, unless the socket already disposed this reader.
     */
    public void run() {
        try {
            if(mSocket != null && mInputStream != null && mSocket.isConnected()) {
                BufferedSource source = Okio.buffer(Okio.source(mInputStream));
                while (!source.exhausted()) {
                    source.require(ClientHeader.sizeOf());
                    byte rawBytes[] = source.readByteArray(ClientHeader.sizeOf());
                    ClientHeader clientHeader = ClientHeader.parse(rawBytes);
                    // A zero-size payload still yields a response, with an empty array.
                    byte[] responseData = new byte[0];
                    // payload is followed by one trailing byte that is skipped
                    source.require(clientHeader.getDataSize() + 1);
                    if (clientHeader.getDataSize() > 0) {
                        responseData = source.readByteArray(clientHeader.getDataSize());
                    }
                    source.skip(1);

                    RealResponse response = new RealResponse(clientHeader, responseData);
                    mSocket.broadcast(response);
                }
                if (mSocket != null) {
                    mSocket.disconnect();
                }
            }

        } catch(IOException e)
        {
            if (mSocket != null) {
                mSocket.disconnect();
            }
        }
    }

    public void dispose() throws IOException {
        mSocket = null;
        if(mInputStream != null) {
            mInputStream.close();
            mInputStream = null;
        }
    }
}
