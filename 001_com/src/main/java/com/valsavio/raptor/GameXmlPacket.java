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

        // Any verb makes a partial request; with no verb, null or empty, the whole XML is sent.
        if (getVerb() != null && getVerb().length() > 0) {
            // The verb is passed with the XML so the request carries only part of a game message.
            request = new PartialXmlGameRequest(mVerb, getXml());
        } else {
            request = new XmlGameRequest(getXml());
        }

        return request;
    }
}
