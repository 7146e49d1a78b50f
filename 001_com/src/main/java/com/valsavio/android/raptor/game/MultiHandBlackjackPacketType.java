/*
 * Maps each multi-hand blackjack action to a text verb, a request packet code and a response
 * packet code, and looks an action up by any of the three. The static block fills two hash maps
 * keyed by request code and by response code, while verb lookup scans values(). Each response code
 * is its request code plus 9, for example Deal 0x801 gives 0x80A, so no two constants share a key
 * in either map.
 */
package com.valsavio.android.raptor.game;

import java.util.HashMap;
import java.util.Map;

public enum MultiHandBlackjackPacketType {
    Deal("MHBlackJack_VERB_Deal", 0x801, 0x80A),
    Double("MHBlackJack_VERB_Double", 0x804, 0x80D),
    Hit("MHBlackJack_VERB_Hit", 0x802, 0x80B),
    Insurance("MHBlackJack_VERB_Insurance", 0x806, 0x80F),
    NoInsure("MHBlackJack_VERB_NoInsurance", 0x807, 0x810),
    Refresh("MHBlackJack_VERB_Refresh", 0x800, 0x809),
    Split("MHBlackJack_VERB_Split", 0x805, 0x80E),
    Stay("MHBlackJack_VERB_Stay", 0x803, 0x80C),
    Surrender("MHBlackJack_VERB_Surrender", 0x808, 0x811);

    /**
     * The map fields are declared before the static block, so they already exist when that block
     * fills them from values().
     */
    private static final Map<Integer, MultiHandBlackjackPacketType> sRequestLookup
            = new HashMap<>();
    private static final Map<Integer, MultiHandBlackjackPacketType> sResponseLookup
            = new HashMap<>();

    static {
        for (MultiHandBlackjackPacketType value : MultiHandBlackjackPacketType.values()) {
            sRequestLookup.put(value.mRequestValue, value);
            sResponseLookup.put(value.mResponseValue, value);
        }
    }

    private final int mRequestValue;
    private final int mResponseValue;
    private final String mVerb;

    MultiHandBlackjackPacketType(String verb, int requestValue, int responseValue) {
        mRequestValue = requestValue;
        mResponseValue = responseValue;
        mVerb = verb;
    }

    public int getRequestType() {
        return mRequestValue;
    }

    public int getResponseType() {
        return mResponseValue;
    }

    public String getVerb() {
        return mVerb;
    }

    public static MultiHandBlackjackPacketType findByRequest(int requestType) {
        // An unknown code throws IllegalArgumentException rather than returning null, so these
        // lookups never hand null to a caller.
        if (!sRequestLookup.containsKey(requestType)) {
            throw new IllegalArgumentException("requestType");
        }

        return sRequestLookup.get(requestType);
    }

    public static MultiHandBlackjackPacketType findByResponse(int responseType) {
        if (!sResponseLookup.containsKey(responseType)) {
            throw new IllegalArgumentException("responseType");
        }

        return sResponseLookup.get(responseType);
    }

    public static MultiHandBlackjackPacketType findByVerb(String verb) {
        for (MultiHandBlackjackPacketType value : values()) {
            // Matching ignores case, so "mhblackjack_verb_hit" finds Hit; a null verb throws
            // NullPointerException here before any match.
            if (verb.equalsIgnoreCase(value.mVerb)) {
                return value;
            }
        }

        throw new IllegalArgumentException("verb");
    }
}
