/*
 * Packet type numbers carried in the header's 2-byte packet type field. Modules compare received
 * types against these, as Module does with ServiceNotAvailable, and XmlRequest uses XmlRequest as
 * its default type. Every value fits the unsigned 16-bit field that ClientHeader writes, so each
 * one survives a build and parse round trip.
 */
package com.valsavio.android.raptor.packets;

public class CommonPacketTypes {
    /**
     * Common types run consecutively from 0 to 22; from XmlRequest onward, requests and their
     * responses sit on adjacent numbers, with the response one higher.
     */
    public static final int Ping = 0;
    public static final int Ack = 1;
    public static final int Error = 2;
    public static final int RegisterModule = 3;
    public static final int ServiceNotAvailable = 4;
    public static final int Broadcast = 5;
    public static final int ChangeServer = 6;
    public static final int XmlRequest = 7;
    public static final int XmlResponse = 8;
    public static final int XmlBroadcast = 9;
    public static final int XmlError = 10;
    public static final int AdminCommandRequest = 11;
    public static final int AdminCommandResponse = 12;
    public static final int DeregisterModuleRequest = 13;
    public static final int DeregisterModuleResponse = 14;
    public static final int VersionRequest = 15;
    public static final int VersionResponse = 16;
    public static final int WatchdogRequest = 17;
    public static final int WatchdogResponse = 18;
    public static final int NextEventRequest = 19;
    public static final int NextEventResponse = 20;
    public static final int ConfigureStrategyRequest = 21;
    public static final int ConfigureStrategyResponse = 22;

    /**
     * A separate block runs from 11000 to 11012, with each response one above its request; 11006
     * is a notification with no paired request.
     */
    public static final int ProgressiveAPSServerContributeRequest = 11000;
    public static final int ProgressiveAPSServerContributeResponse = 11001;

    public static final int ProgressiveAPSServerInitialiseRequest = 11002;
    public static final int ProgressiveAPSServerInitialiseResponse = 11003;

    public static final int ProgressiveAPSServerJackpotWonRequest = 11004;
    public static final int ProgressiveAPSServerJackpotWonResponse = 11005;
    public static final int ProgressiveAPSServerJackpotResetNotification = 11006;
    public static final int ProgressiveAPSServerMaxJackpotInfoRequest = 11007;
    public static final int ProgressiveAPSServerMaxJackpotInfoResponse = 11008;
    public static final int ProgressiveAPSServerHotMeterRequest = 11009;
    public static final int ProgressiveAPSServerHotMeterResponse = 11010;

    public static final int ProgressiveAPSInitPlayViewRequest = 11011;
    public static final int ProgressiveAPSInitPlayViewResponse = 11012;

    /**
     * 2048 lies between the last common type, 22, and the 11000 block.
     */
    public static final int PKT_COMMON_LAST = 2048;

}
