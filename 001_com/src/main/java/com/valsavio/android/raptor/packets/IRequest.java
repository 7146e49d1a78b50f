/*
 * Outgoing packet that knows its target module and its type and serializes itself completely.
 */
package com.valsavio.android.raptor.packets;

import com.valsavio.android.raptor.ModuleIdentifier;

import java.io.IOException;

public interface IRequest {
    ModuleIdentifier getModuleIdentifier();

    byte[] build() throws IOException;

    int getPacketType();
}
