package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.packets.Request;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Represents a login packet that is sent to the server.
 */
@ParametersAreNonnullByDefault
public abstract class LoginRequest extends Request {
    //region Constructor
    /**
     * Default Constructor
     *
     * @param packetType Identifies this packet type.
     */
    protected LoginRequest(LoginPacketType packetType) {
        // This throws UnsupportedOperationException if the packet type has no request code, so a
        // response-only type can never be built as a request.
        super(ModuleIdentifier.LOGIN, packetType.getRequestType());
    }
    //endregion
}
