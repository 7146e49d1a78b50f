/*
 * Builder stage for real logins that may replace the practice credentials before the login type is
 * chosen.
 */
package com.valsavio.android.raptor.login;

public interface IRealLoginContextBuilder extends ILoginTypeLoginContextBuilder {

    ILoginTypeLoginContextBuilder practice(Credentials credentials);
}
