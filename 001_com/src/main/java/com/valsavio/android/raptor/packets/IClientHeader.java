/*
 * Read-only view of a packet header, whose build method turns it into wire bytes; it is
 * serializable through Java serialization.
 */
package com.valsavio.android.raptor.packets;

import com.valsavio.android.raptor.ModuleIdentifier;

import java.io.Serializable;

public interface IClientHeader extends  Serializable{
    int getModuleId();

    int getClientId();

    ModuleIdentifier getIdentifier();

    int getVersion();

    int getPacketType();

    int getDataSize();

    int getTransNumber();

    byte[] build();
}
