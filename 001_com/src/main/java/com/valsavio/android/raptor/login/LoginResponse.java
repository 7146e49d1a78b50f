package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.Response;

import java.io.IOException;

/**
 * Represents a response from the server for a login request.
 */
public abstract class LoginResponse extends Response {

    //region Response
    public void update(IResponse packet, PlayerSession player) throws IOException {
        // The packet is fully decoded before anything is written to the session. A read that
        // throws leaves the session unchanged.
        read(packet);
        update(player);
    }

    /**
     * Copies the decoded fields into the session. It is called only after read() succeeds.
     */
    abstract void update(PlayerSession player);
    //endregion

}
