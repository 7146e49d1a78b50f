package com.valsavio.raptor;

import com.valsavio.android.raptor.game.IGameRequest;
import com.valsavio.android.raptor.game.PartialXmlGameRequest;
import com.valsavio.android.raptor.game.XmlGameRequest;

/**
 * An extended XmlPacket that maps to a GameRequest
 */
public class GameXmlPacket extends XmlPacket {

    /******************************************************************
     * 
     * Private Fields
     * 
     ******************************************************************/

    private String mVerb;

    /******************************************************************
     * 
     * Public Methods
     * 
     ******************************************************************/

    /**
     * Get the verb
     */
    public String getVerb() {
        return mVerb;
    }

    /**
     * Set the verb 
     */
    public void setVerb(String verb) {
        this.mVerb = verb;
    }

    /**
     * Get raptor request object corresponding to this object
     */
    @Override
    public IGameRequest getRequest() {
        IGameRequest request;

        // Any verb of two or more characters makes a partial request. Null throws
        // NullPointerException, and an empty or single-character verb sends the whole XML.
        if (getVerb().length() > 1) {
            // The verb is passed with the XML so the request carries only part of a game message.
            request = new PartialXmlGameRequest(mVerb, getXml());
        } else {
            request = new XmlGameRequest(getXml());
        }

        return request;
    }
}
