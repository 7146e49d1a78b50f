/*
 * Builds a GenericAuthLoginRequestPacket for the verb "GenericAuthLogin". Its token is filled from
 * Token elements found anywhere under the request element.
 */
package com.valsavio.android.raptor.xman.parsers;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.packets.GenericAuthLoginRequestPacket;
import com.valsavio.android.raptor.xman.packets.IdElement;
import com.valsavio.android.raptor.xman.packets.XManRequest;

import org.codehaus.staxmate.in.SMInputCursor;

public class GenericAuthLoginRequestParser implements IXmanRequestParser
{
    @Override
    public boolean canHandle(IdElement id)
    {
        return id.getVerb().equals("GenericAuthLogin");
    }

    @Override
    public XManRequest parse(int version, IdElement id, SMInputCursor requestCursor) throws XMLStreamException
    {
        GenericAuthLoginRequestPacket packet = new GenericAuthLoginRequestPacket(id);

        SMInputCursor tokenCursor = requestCursor.descendantElementCursor("Token");
        // Each Token found overwrites the previous one, so with several tokens the last one wins;
        // with none, setToken is never called.
        while (tokenCursor.getNext() != null)
        {
            packet.setToken(tokenCursor.getElemStringValue());
        }

        return packet;
    }
}
