/*
 * Writes a client-information tag that packs the server id and client type into a fixed 16-byte
 * layout padded with zeros. The values come from the two-argument constructor or the setters, and
 * they must be set before write; the no-argument constructor leaves both at 0.
 */
package com.valsavio.android.raptor.login;

import static com.valsavio.android.raptor.login.TagEnums.TAG_CLIENT_INFORMATION;

import javax.annotation.ParametersAreNonnullByDefault;

import okio.Buffer;

@ParametersAreNonnullByDefault
public class TagClientInformationRequest extends TagRequest {
    private int mServerId;
    private int mClientType;

    public TagClientInformationRequest() {
        super(TAG_CLIENT_INFORMATION, (short)sizeOf());
    }

    public TagClientInformationRequest(final int serverId, final int clientType) {
        this();
        mServerId = serverId;
        mClientType = clientType;
    }

    public static int sizeOf() {
        return 16;
    }

    public void setServerId(final int serverId) {
        mServerId = serverId;
    }

    public void setClientType(final int clientType) {
        mClientType = clientType;
    }

    @Override
    protected void writeData(final Buffer buffer) {
        // Layout: 4 bytes of server id, then 2 zero bytes, the client type byte and 1 zero byte,
        // then three zero shorts and 2 zero bytes. That is 4 + 4 + 6 + 2 = 16, which matches
        // sizeOf.
        buffer.writeIntLe(mServerId);
        buffer.writeByte(0);
        buffer.writeByte(0);
        // Only the low 8 bits of mClientType are written.
        buffer.writeByte(mClientType);
        buffer.writeByte(0);
        buffer.writeShortLe(0);
        buffer.writeShortLe(0);
        buffer.writeShortLe(0);
        buffer.writeByte(0);
        buffer.writeByte(0);
    }
}
