package com.valsavio.android.raptor.socket;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * Makes the TLS sockets the Raptor client connects with. Servers are trusted as the platform
 * trusts them (its default trust store).
 */
public class SocketFactory {

    private SocketFactory() {
    }

    public static SSLSocketFactory getFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext context = SSLContext.getInstance("TLS");
        // No key managers, the default trust managers and the default random source: no client
        // certificate is sent, and servers are checked against the platform's trust store.
        context.init(null, null, null);
        return context.getSocketFactory();
    }
}
