/*
 * Callbacks a login module raises when the session updates, the login fails, the balance changes
 * or a redirect arrives.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.module.IModuleListener;

public interface ILoginListener extends IModuleListener {

    void onPlayerSessionUpdated();

    void onPlayerLoginFailed();

    void onBalanceUpdated();

    void onRedirect(IRedirectResponse redirectResponse);
}
