/*
 * Read-only view of the values a login needs: server id, client type, language, user type, login
 * type, hard-disk id, token and both credential pairs.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.LoginType;
import com.valsavio.android.raptor.UserType;

public interface ILoginContext {

    int getServerId();
    int getClientType();
    String getClientLanguage();

    UserType getUserType();
    LoginType getLoginType();

    String getHddId();
    String getLoginToken();

    Credentials getRealCredentials();
    Credentials getPracticeCredentials();
}
