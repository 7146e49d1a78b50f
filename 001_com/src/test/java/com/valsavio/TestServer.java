package com.valsavio;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import stubs.raptorserver.RaptorServer;

/** Starts the stand-in Raptor server with the shipped settings on a free loopback port. */
public final class TestServer {

    private TestServer() {
    }

    public static RaptorServer start() throws Exception {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("raptor.settings"))) {
            settings.load(in);
        }
        settings.setProperty("keystore", System.getProperty("raptor.keystore"));
        return new RaptorServer(settings, 0);
    }
}
