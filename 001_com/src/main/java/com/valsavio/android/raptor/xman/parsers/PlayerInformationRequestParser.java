/*
 * Maps the verb "PlayerInformationRequest" to a PlayerInformationRequestPacket built from the id
 * alone. The version and the request element's content are ignored, and the cursor is left unread.
 */
package com.valsavio.android.raptor.xman.parsers;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.packets.IdElement;
import com.valsavio.android.raptor.xman.packets.PlayerInformationRequestPacket;
import com.valsavio.android.raptor.xman.packets.XManRequest;

import org.codehaus.staxmate.in.SMInputCursor;

public class PlayerInformationRequestParser implements IXmanRequestParser
{
    @Override
    public boolean canHandle(IdElement id)
    {
        return id.getVerb().equals("PlayerInformationRequest");
    }

    @Override
    public XManRequest parse(int version, IdElement id, SMInputCursor requestCursor) throws XMLStreamException
    {
        return new PlayerInformationRequestPacket(id);
    }

}
