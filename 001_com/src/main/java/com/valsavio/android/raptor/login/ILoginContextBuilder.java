/*
 * Last builder stage. It sets server id, client type, language and hard-disk id, each returning
 * the builder, and build() yields the context.
 */
package com.valsavio.android.raptor.login;

public interface ILoginContextBuilder {

    ILoginContextBuilder serverId(int value);
    ILoginContextBuilder clientType(int value);
    ILoginContextBuilder language(String value);
    ILoginContextBuilder hddId(String hddId);

    ILoginContext build();

}
