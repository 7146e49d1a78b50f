/*
 * Login request with the EnhancedBalance packet type that sets no payload of its own.
 */
package com.valsavio.android.raptor.login;

public class EnhancedBalanceRequest extends LoginRequest {

    public EnhancedBalanceRequest() {
        super(LoginPacketType.EnhancedBalance);
    }
}
