/*
 * Login module operations: fetch the currency balance, fetch the balance and log out.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.module.IModule;

public interface ILogin extends IModule {
    void getCurrencyBalance();

    void getBalance();

    void logout();
}
