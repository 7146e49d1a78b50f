package com.valsavio.android.raptor.game;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds values that identify packets received from blackjack games.
 * 
 */
public enum BlackjackPacketType {
    /// Message sent from client to request refreshing game state.
    Refresh("Refresh", 2068, 2069),
    /// Message sent to client on game start (transferring from Lobby).
    Start("Start", 2070, 2071),
    /// Message sent to/from client to hit.
    Hit("Hit", 2072, 2073),
    /// Message sent to client to hit or stay.
    HitStay("HitStay", 2072, 2074),
    /// Message sent to client to hit, stay, or split.
    HitStaySplit("HitStaySplit", 2072, 2075),
    /// Message sent to/from client to stay.
    Stay("Stay", 2076, 2077),
    /// Message sent to client to stay or split.
    StaySplit("StaySplit", 2076, 2078),
    /// Message sent to client to double (either up or down).
    Double("Double", 2079, 2080),
    /// Message sent to/from client to split.
    Split("Split", 2081, 2082),
    /// Message sent to client to split or split on ace.
    SplitOnAce("SplitOnAce", 2081, 2083),
    /// Message sent to/from client to insure.
    Insurance("Insurance", 2084, 2085),
    /// Message sent to/from client to surrender.
    Surrender("Surrender", 2086, 2087);

    /**
     * Request values are shared by several types, so this map holds only the first-declared type
     * for each value; 2072 maps to Hit, not HitStay.
     */
    private static final Map<Integer, BlackjackPacketType> sRequestLookup
            = new HashMap<Integer, BlackjackPacketType>();
    private static final Map<Integer, BlackjackPacketType> sResponseLookup
            = new HashMap<Integer, BlackjackPacketType>();

    static {
        for (BlackjackPacketType s : values()) {
            // Keeps the first entry. Reordering the constants changes which type findByRequest
            // returns.
            if (!sRequestLookup.containsKey(s.mRequestValue)) {
                sRequestLookup.put(s.mRequestValue, s);
            }

            // Response values are all distinct, so each one maps to exactly one type.
            sResponseLookup.put(s.mResponseValue, s);
        }
    }

    private final String mVerb;
    private final int mRequestValue;
    private final int mResponseValue;

    private BlackjackPacketType(String verb, int requestValue, int responseValue) {
        this.mVerb = verb;
        this.mRequestValue = requestValue;
        this.mResponseValue = responseValue;
    }

    public int getRequestType() {
        return mRequestValue;
    }

    public int getResponseType() {
        return mResponseValue;
    }

    public String getVerb() {
        return this.mVerb;
    }

    public static BlackjackPacketType findByRequest(int requestType) {
        if (!sRequestLookup.containsKey(requestType)) {
            throw new IllegalArgumentException("requestType");
        }

        return sRequestLookup.get(requestType);
    }

    public static BlackjackPacketType findByResponse(int responseType) {
        if (!sResponseLookup.containsKey(responseType)) {
            throw new IllegalArgumentException("responseType");
        }

        return sResponseLookup.get(responseType);
    }

    /**
     * Verb matching ignores case, and the first match in declaration order wins. A null verb
     * throws NullPointerException.
     */
    public static BlackjackPacketType findByVerb(String verb) {
        for (BlackjackPacketType s : values()) {
            if (verb.equalsIgnoreCase(s.mVerb)) {
                return s;
            }
        }
        throw new IllegalArgumentException("verb");
    }
}
