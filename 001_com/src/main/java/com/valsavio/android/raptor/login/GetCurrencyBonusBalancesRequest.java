/*
 * Login request with the GetCurrencyBonusBalance packet type that sets no payload of its own.
 */
package com.valsavio.android.raptor.login;

public class GetCurrencyBonusBalancesRequest extends LoginRequest {

    public GetCurrencyBonusBalancesRequest() {
        super(LoginPacketType.GetCurrencyBonusBalance);
    }
}
