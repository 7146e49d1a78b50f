/*
 * Maps the verb "SingleSignOn" to a SingleSignOnLoginRequestPacket built from the id alone. The
 * version and request content are ignored, since the reply is later built from the session in
 * buildResponse.
 */
package com.valsavio.android.raptor.xman.parsers;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.packets.IdElement;
import com.valsavio.android.raptor.xman.packets.SingleSignOnLoginRequestPacket;
import com.valsavio.android.raptor.xman.packets.XManRequest;

import org.codehaus.staxmate.in.SMInputCursor;

public class SingleSignOnLoginRequestParser implements IXmanRequestParser
{
    @Override
    public boolean canHandle(IdElement id)
    {
        return id.getVerb().equals("SingleSignOn");
    }

    @Override
    public XManRequest parse(int version, IdElement id, SMInputCursor requestCursor) throws XMLStreamException
    {
        return new SingleSignOnLoginRequestPacket(id);
    }
}
