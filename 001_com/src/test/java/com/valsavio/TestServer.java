package com.valsavio;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import com.valsavio.android.raptor.IRaptorClient;
import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.raptor.RaptorConnectionContext;
import com.valsavio.android.raptor.RecordingRaptorListener;
import com.valsavio.android.raptor.login.Credentials;
import com.valsavio.android.raptor.login.LoginContext;

import stubs.raptorserver.RaptorServer;

/** Starts the stand-in Raptor server with the shipped settings on a free loopback port. */
public final class TestServer {

    private TestServer() {
    }

    /** overrides: setting names and values, in turn, in place of the shipped ones. */
    public static RaptorServer start(String... overrides) throws Exception {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("raptor.settings"))) {
            settings.load(in);
        }
        // Overrides are read in name/value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the last name.
        for (int i = 0; i < overrides.length; i += 2) {
            settings.setProperty(overrides[i], overrides[i + 1]);
        }
        // Set after the overrides, so an override of "keystore" never takes effect.
        settings.setProperty("keystore", System.getProperty("raptor.keystore"));
        // Port 0 lets the server take any free port; connect reads the real one back with getPort.
        return new RaptorServer(settings, 0);
    }

    /** Connects client to server. */
    public static void connect(IRaptorClient client, RaptorServer server, RecordingRaptorListener listener) throws Exception {
        client.addListener(listener);
        RaptorConnectionContext context = new RaptorConnectionContext();
        context.setGamingServerAddress("127.0.0.1");
        context.addPort(server.getPort());
        context.setClientLanguage("en");
        client.connect(context);
        // Blocks until "connected" is recorded, so nothing is sent over a half-open connection.
        listener.await("connected");
    }

    /** Connects client to server and logs the demo player in. */
    public static void logIn(IRaptorClient client, RaptorServer server, RecordingRaptorListener listener) throws Exception {
        connect(client, server, listener);
        client.login(LoginContext.forReal(Credentials.of("demoplayer", "PASSWORD_PLACEHOLDER"))
                .loginType(LoginType.UPE_FULL).hddId("00").build());
        // Returns only once the login has succeeded.
        listener.await("loggedIn");
    }
}
