/*
 * Integer codes for TLV tag types. They fill the type field of TagHeader and serve as case labels
 * when response tags are parsed. The login tags near the end are the ones that the request and
 * response classes of this package use.
 */
package com.valsavio.android.raptor.login;

/**
 * These are compile-time int constants, which is what lets them be statically imported and used as
 * switch case labels.
 */
public class TagEnums {
    // error related:
    public static final int TAG_ERROR = 0x00;

    // loyalty point related:
    public static final int TAG_LOYALTYPOINT_BALANCE = 0x01;

    public static final int TAG_FIRST = 0x00;

    // Common tags (usable between server and client)
    public static final int TAG_COMMON_FIRST = 0x00;
    /**
     * 0xffffffff is the int -1, the value readIntLe returns for four 0xFF bytes.
     */
    public static final int TAG_NULL = 0xffffffff;
    public static final int TAG_ARRAY_STRUCT = 0x02;
    public static final int TAG_ARRAY_HEADER = 0x03;
    public static final int TAG_COMMON_LAST = 0x80;

    public static final int TAG_SESSION_AUTH_TOKEN = 0x7f;
    public static final int TAG_CLIENT_INFORMATION = 0x81;
    public static final int TAG_MACHINE_IDENTIFIER = 0x82;
    public static final int TAG_CLIENT_FILE_VERSION = 0x83;
    public static final int TAG_SERVERID = 0x84;
    public static final int TAG_USER_BALANCE = 0x85;   // tag associated with bulk balance responses

    // APS Tags
    public static final int TAG_APS_GAME_PAY_PLAY_VIEW = 0x86;
    public static final int TAG_APS_CONTRIBUTION = 0x87;
    public static final int TAG_APS_GAME_PAY_JACKPOT = 0x88;
    public static final int TAG_APS_GAME_PAY_JACKPOT_INFO = 0x89;
    public static final int TAG_APS_GAME_PLAY = 0x8a;

    //Remote Terminal related
    public static final int TAG_REMTERM_PURCHASE_DENOM = 0x8b;

    // FOBT tags
    public static final int TAG_FOBT_V3_BET_INFO = 0x8c;
    public static final int TAG_FOBT_V3_CONFIG_INFO = 0x8d;

    //Remote Terminal related
    public static final int TAG_REMTERM_VOUCHER_ALLOCATION = 0x8e;
    public static final int TAG_REMTERM_VOUCHER = 0x8f;
    public static final int TAG_NEW_GAMES = 0x90;
    public static final int TAG_RECOMMENDED_GAMES = 0x91;

    // Login Tags
    public static final int TAG_CLIENT_LOGIN_CREDENTIALS = 0x92;
    public static final int TAG_CLIENT_LANGUAGE_CODE = 0x93;
    public static final int TAG_AUTO_REG_DATA = 0x95;
    public static final int TAG_CLIENT_UPDATE_LOGIN_CREDENTIALS = 0x94;

    public static final int TAG_ACQUISITION_TYPE = 0x98;

    public static final int TAG_APS_SERVERID = 0x96;

    public static final int TAG_LAST = 0x97;
}
