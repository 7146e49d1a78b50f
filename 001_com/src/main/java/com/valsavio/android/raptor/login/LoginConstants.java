/*
 * Byte widths of the fixed-size string fields in login packets. EnhancedLoginRequest.sizeOf adds
 * five of them: 21 + 21 + 9 + 37 + 16 = 104.
 */
package com.valsavio.android.raptor.login;

public class LoginConstants {

    // field lengths
    public static final int MAX_LOGIN_NAME_LEN = 21;
    public static final int MAX_PASSWORD_LEN = 21;

    /**
     * Shared by the GUID write in EnhancedLoginRequest and the GUID read in LegacyLoginResponse,
     * so changing it shifts both packet layouts.
     */
    public static final int MAX_USER_IDENTIFIER_LEN = 37;
    /**
     * Passed to BytesUtility.fromHDDID rather than a string writer.
     */
    public static final int MAX_HDD_IDENTIFIER_LEN = 9;
    public static final int MAX_MACHINE_IDENTIFIER_LEN = 21;
    public static final int MAX_IP_ADDRESS_LEN = 16;

    public static final int MAX_LANG_CODE_LEN = 7;
    public static final int MAX_CLIENT_FILE_VERSION_LEN = 21;

    public static final int MAX_SERVER_NAME_LEN = 50;
    public static final int MAX_MUP_IDENTIFIER_LEN = 255;
    public static final int MAX_CURRENCY_CODE_LEN = 3;

    public static final int MAX_AUTH_TYPE_LEN = 50;
    public static final int MAX_AUTH_TOKEN_LEN = 255;

    public static final int MAX_SINGLE_SIGN_ON_LOGIN_NAME_LEN = 256;
    public static final int MAX_SINGLE_SIGN_ON_PASSWORD_LEN = 256;
    
    public static final int MAX_SESS_TOKEN_LEN = 37;
}
