/*
 * Base for game requests. It keeps the verb handed in by the subclass and returns it from getVerb
 * in place of the id's verb. Subclasses convert themselves to an IGameRequest and wrap a game
 * result into an XManGameResponse.
 */
package com.valsavio.android.raptor.xman.packets;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.game.IGameRequest;
import com.valsavio.android.raptor.game.IXmlGameResponse;
import com.valsavio.android.raptor.xman.XManSession;

public abstract class XManGameRequest extends XManRequest
{
    private String mVerb;

    protected XManGameRequest(IdElement id, int version, String verb)
    {
        super(id, version);
        mVerb = verb;
    }

    /**
     * Overrides the base lookup, so the verb given at construction wins over the one in the
     * IdElement.
     */
    @Override
    public String getVerb()
    {
        return mVerb;
    }

    public abstract IGameRequest toGameRequest()
        throws XMLStreamException;

    public abstract XManGameResponse buildResponse(XManSession xmanSession, IXmlGameResponse gameResponse);
}
