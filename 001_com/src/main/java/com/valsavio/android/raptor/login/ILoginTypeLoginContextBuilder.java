/*
 * Builder stage that fixes the login type and moves on to the common settings.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.LoginType;

public interface ILoginTypeLoginContextBuilder {

    ILoginContextBuilder loginType(LoginType value);

}
