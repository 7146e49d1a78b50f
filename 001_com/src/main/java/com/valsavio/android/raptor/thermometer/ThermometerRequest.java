/*
 * Base for the XML thermometer requests. It fixes the module to THERMOMETER and takes the request
 * type from the packet type, so getRequestType's check runs at construction.
 */
package com.valsavio.android.raptor.thermometer;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.packets.XmlRequest;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ThermometerRequest extends XmlRequest {
    protected ThermometerRequest(ThermometerPacketType packetType) {
        super(ModuleIdentifier.THERMOMETER, packetType.getRequestType());
    }
}
