/*
 * Lists the roulette actions with their request and response packet codes, and resolves an action
 * from either code or from its verb, which is the constant's own name. Two hash maps built in the
 * static block serve the code lookups; verb lookup uses valueOf, so it is case-sensitive.
 */
package com.valsavio.android.raptor.game;

import java.util.HashMap;
import java.util.Map;

public enum RoulettePacketType {
    //@formatter:off
    Refresh(0x800, 0x801),
    Spin(0x802, 0x803),
    /**
     * ProgressiveWin has request code 0x000, so findByRequest(0) returns it.
     */
    ProgressiveWin(0x000, 0x804),
    RefreshEx(0x805, 0x806);
    //@formatter:on

    private static final Map<Integer, RoulettePacketType> sRequestLookup
            = new HashMap<>();
    private static final Map<Integer, RoulettePacketType> sResponseLookup
            = new HashMap<>();

    static {
        for (RoulettePacketType value : RoulettePacketType.values()) {
            sRequestLookup.put(value.mRequestValue, value);
            sResponseLookup.put(value.mResponseValue, value);
        }
    }

    private final int mRequestValue;
    private final int mResponseValue;

    RoulettePacketType(int requestValue, int responseValue) {
        mRequestValue = requestValue;
        mResponseValue = responseValue;
    }

    public int getRequestType() {
        return mRequestValue;
    }

    public int getResponseType() {
        return mResponseValue;
    }

    /**
     * toString is not overridden, so this returns the constant name, for example "RefreshEx",
     * which findByVerb accepts back.
     */
    public String getVerb() {
        return toString();
    }

    public static RoulettePacketType findByRequest(int requestType) {
        if (!sRequestLookup.containsKey(requestType)) {
            throw new IllegalArgumentException("requestType");
        }

        return sRequestLookup.get(requestType);
    }

    public static RoulettePacketType findByResponse(int responseType) {
        if (!sResponseLookup.containsKey(responseType)) {
            throw new IllegalArgumentException("responseType");
        }

        return sResponseLookup.get(responseType);
    }

    public static RoulettePacketType findByVerb(String verb) {
        return valueOf(verb);
    }
}
