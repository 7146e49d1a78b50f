/*
 * Maps each thermometer packet kind to its request type, response type and XML verb, with lookups
 * in each direction. The static block indexes entries only when their value clears
 * CommonPacketTypes.PKT_COMMON_LAST. A request value at or above it counts, but a response value
 * must be strictly above it, so codes in the shared range are never resolved here.
 */
package com.valsavio.android.raptor.thermometer;

import com.valsavio.android.raptor.packets.CommonPacketTypes;

import java.util.HashMap;
import java.util.Map;

public enum ThermometerPacketType {
    Hotness(2048, 2049, "Hotness"),
    Jackpot(2050, 2051, "Jackpot"),
    GameBlockingInfo(2052, 2053, "GameBlocking"),
    GameHiding(2054, 2055, "HiddenGamesList"),
    GameDownloadNotification(0, 2056, "GameDownload");

    private static final Map<Integer, ThermometerPacketType> sRequestLookup = new HashMap<>();
    private static final Map<Integer, ThermometerPacketType> sResponseLookup = new HashMap<>();

    static {
        for (ThermometerPacketType packetType : ThermometerPacketType.values()) {
            // If two entries had the same value, the later one would replace the earlier in the
            // map.
            if (packetType.mRequestValue >= CommonPacketTypes.PKT_COMMON_LAST) sRequestLookup.put(packetType.mRequestValue, packetType);
            if (packetType.mResponseValue > CommonPacketTypes.PKT_COMMON_LAST) sResponseLookup.put(packetType.mResponseValue, packetType);
        }
    }

    private final String mVerb;
    private final int mRequestValue;
    private final int mResponseValue;

    ThermometerPacketType(int requestValue, int responseValue, String verb) {
        mVerb = verb;
        mRequestValue = requestValue;
        mResponseValue = responseValue;
    }

    public int getRequestType() {
        // Request classes call this from their constructors, so a type whose request value is
        // below PKT_COMMON_LAST fails at construction.
        if (mRequestValue < CommonPacketTypes.PKT_COMMON_LAST) throw new UnsupportedOperationException();
        return mRequestValue;
    }

    public int getResponseType() {
        return mResponseValue;
    }

    public String getVerb() {
        return mVerb;
    }

    public static ThermometerPacketType findByRequest(int requestType) {
        // An unknown code throws instead of returning null, so callers such as the module's switch
        // never receive a null constant.
        if (!sRequestLookup.containsKey(requestType)) throw new IllegalArgumentException("requestType");
        return sRequestLookup.get(requestType);
    }

    public static ThermometerPacketType findByResponse(int responseType) {
        if (!sResponseLookup.containsKey(responseType)) throw new IllegalArgumentException("responseType");
        return sResponseLookup.get(responseType);
    }

    public static ThermometerPacketType findByVerb(String verb) {
        // Linear, case-insensitive scan; the first matching verb wins, and no match throws.
        for (ThermometerPacketType packetType : ThermometerPacketType.values()) {
            if (verb.equalsIgnoreCase(packetType.mVerb)) return packetType;
        }
        throw new IllegalArgumentException("verb");
    }
}
