/*
 * Mutable holder for server connection settings, filled by CasinoAction from the launch Bundle.
 */
package com.valsavio.nativecomms;

/**
 * Encapsulates the connection details.
 */
public class ConnectionDetails {
    private String mName = null;

    private String gamingServerAddress = null;
    /**
     * Stays 0 unless setPort is called, as CasinoAction does when serverPort is present.
     */
    private int mPort = 0;

    /**
     * Defaults kept when the Bundle lacks serverId or clientType.
     */
    private int mServerId = 5001;
    private int mClientType = 38;
    /**
     * Has no default, unlike mLanguage, so getClientLanguage returns null until setClientLanguage
     * runs.
     */
    private String mClientLanguage;

    private String mLanguage = "en";

    public void setName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public String getGamingServerAddress() {
        return gamingServerAddress;
    }

    public void setGamingServerAddress(String address) {
        this.gamingServerAddress = address;
    }

    public int getPort() {
        return mPort;
    }

    /**
     * Sets the MGS server port.
     * 
     * @param port
     *            the port
     */
    public void setPort(int port) {
        mPort = port;
    }

    public void setServerId(int id) {
        mServerId = id;
    }

    public void setClientType(int type) {
        mClientType = type;
    }

    public void setClientLanguage(String language) {
        mClientLanguage = language;
    }

    public String getClientLanguage() {
        return mClientLanguage;
    }

}
