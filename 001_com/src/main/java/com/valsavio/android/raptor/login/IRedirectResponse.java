/*
 * Redirect details passed to onRedirect: server name, Mup identifier and server id.
 */
package com.valsavio.android.raptor.login;

public interface IRedirectResponse {

    String getServerName();

    String getMupIdentifier();

    int getServerId();
}
