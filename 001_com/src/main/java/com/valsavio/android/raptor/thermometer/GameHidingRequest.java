/*
 * Builds the binary request that asks the thermometer module for hidden games. The constructor
 * tags it with the module and the GameHiding request type and stores a fixed-layout payload.
 */
package com.valsavio.android.raptor.thermometer;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.packets.Request;
import com.valsavio.android.raptor.stream.BytesUtility;
import com.valsavio.android.util.Guard;

import javax.annotation.ParametersAreNonnullByDefault;

import okio.Buffer;

@ParametersAreNonnullByDefault
public class GameHidingRequest extends Request {

    public GameHidingRequest(String clientLanguage, int serverId) {
        super(ModuleIdentifier.THERMOMETER, ThermometerPacketType.GameHiding.getRequestType());
        setPayload(buildPayload(clientLanguage, serverId));
    }

    private byte[] buildPayload(String clientLanguage, int serverId) {
        Guard.againstNull(clientLanguage, "language");
        Guard.againstNegative(serverId, "serverId");

        Buffer buffer = new Buffer();
        // For ASCII text the payload is 28 bytes: a 16-byte all-zero field, the server id as a
        // 4-byte little-endian int, then the language trimmed to 7 characters and zero-padded to 8
        // bytes.
        buffer.write(BytesUtility.writeNullTerminatedAnsiString("", 16));
        buffer.writeIntLe(serverId);
        buffer.write(BytesUtility.writeNullTerminatedAnsiString(clientLanguage, 8));

        return buffer.readByteArray();
    }
}
