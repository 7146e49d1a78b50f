package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.packets.CommonPacketTypes;

import java.util.HashMap;
import java.util.Map;

/**
 * Defines the Packet Types and provides correlation and lookup for each.
 */
public enum LoginPacketType {
    /**
     * Each entry is (request code, response code). A zero means the packet has no request side,
     * for example a response the server sends unasked.
     */
    LegacyLogin(0x0800, 0x0801),
    Logout(0x0802, 0x0803),
    /**
     * EnhancedLogin and LegacyLogin share response 0x0801. EnhancedLogin is declared later, so the
     * static block maps 0x0801 to EnhancedLogin.
     */
    EnhancedLogin(0x0820, 0x0801),
    PracticePlayAutoRegister(0x0829, 0x082a),
    SingleSignOn(0x082d, 0x082e),
    GenericAuthentication(0x0831, 0x0832),
    SessionAuthTokenLogin(0x083e, 0x0840),
    GetBalance(0x0806, 0x0807),
    ClientBalanceError(0, 0x0808),
    EnhancedBalance(0x0821, 0x0822),
    GetCurrencyBonusBalance(0x0833, 0x0834),
    GetGameBalance(0x0838, 0x0839),
    GetTakeBalanceToGame(0x083A, 0x083B),
    ChangeSigninPassword(0x082f, 0x0830),
    GetTransferToGameInfo(0x0836, 0x0837),
    CloseGame(0x083c, 0x083d),
    MigratePlayer(0, 0x083f),
    RedirectLogin(0, 0x0835);

    //region Static Fields
    private static final Map<Integer, LoginPacketType> sRequestLookup =  new HashMap<>();
    private static final Map<Integer, LoginPacketType> sResponseLookup =  new HashMap<>();
    //endregion

    //region Static Initializer
    static {
        for (LoginPacketType version : LoginPacketType.values()) {
            // Codes from PKT_COMMON_LAST (0x0800) up are indexed, LegacyLogin's included; a zero
            // has no request side.
            if (version.mRequestValue >= CommonPacketTypes.PKT_COMMON_LAST) {
                sRequestLookup.put(version.mRequestValue, version);
            }

            if (version.mResponseValue > CommonPacketTypes.PKT_COMMON_LAST) {
                sResponseLookup.put(version.mResponseValue, version);
            }
        }
    }
    //endregion

    //region Fields
    private final int mRequestValue;
    private final int mResponseValue;
    //endregion

    //region Constructor
    /**
     * Default Constructor
     *
     * @param requestValue The request packet type.
     * @param responseValue The response packet type.
     */
    LoginPacketType(int requestValue, int responseValue) {
        mRequestValue = requestValue;
        mResponseValue = responseValue;
    }
    //endregion

    //region Public Methods
    /**
     * Gets the request type for the packet type.
     *
     * @return The request type for the packet type.
     */
    public int getRequestType() {
        // Entries declared with 0 have no request code. Asking for one throws instead of returning
        // 0.
        if (mRequestValue < CommonPacketTypes.PKT_COMMON_LAST) {
            throw new UnsupportedOperationException();
        }

        return mRequestValue;
    }

    /**
     * Gets the response type for the packet type.
     *
     * @return The response type for the packet type.
     */
    public int getResponseType() {
        if (mResponseValue < CommonPacketTypes.PKT_COMMON_LAST) {
            throw new UnsupportedOperationException();
        }

        return mResponseValue;
    }
    //endregion

    //region Static Public Methods
    /**
     * Gets the {@link LoginPacketType} that correlates to the given request type.
     *
     * @param requestType The request type to find.
     * @return The login packet type that corresponds to the given request type. This
     *         will always return a value because an exception is thrown otherwise.
     */
    public static LoginPacketType findByRequest(int requestType) {
        if (!sRequestLookup.containsKey(requestType)) {
            throw new IllegalArgumentException("requestType");
        }

        return sRequestLookup.get(requestType);
    }

    /**
     * Gets the {@link LoginPacketType} that correlates to the given response type.
     *
     * @param responseType The response type to find.
     * @return The login packet type that corresponds to the given response type. This will
     *         always return a value because an exception is thrown otherwise.
     */
    public static LoginPacketType findByResponse(int responseType) {
        if (!sResponseLookup.containsKey(responseType)) {
            throw new IllegalArgumentException("responseType");
        }

        return sResponseLookup.get(responseType);
    }
    //endregion
}
