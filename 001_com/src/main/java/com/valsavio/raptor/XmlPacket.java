package com.valsavio.raptor;

import com.valsavio.android.raptor.game.IGameRequest;
import com.valsavio.android.raptor.game.XmlGameRequest;

/**
 * Represents an XML packet from client to us. Must be public for GSON deserialization.
 */
public class XmlPacket {

    /******************************************************************
     * 
     * Private Fields
     * 
     ******************************************************************/

    /**
     * The identifier for the module this xml packet is bound for
     */
    private int mModuleId;

    /**
     * The client identifier for the module this packet is bound for.  
     */
    private int mClientId;

    /**
     * The xml string to send
     */
    private String mXml;

    /******************************************************************
     * 
     * Public Methods
     * 
     ******************************************************************/

    /**
     * Get the module identifier
     */
    public int getModuleId() {
        // Appears in the JSON as "moduleId". Deserialized packets that leave it out get 0.
        return mModuleId;
    }

    /**
     * Set the module identifier
     */
    public void setModuleId(int value) {
        // Used with the client id as the key that picks a GamePlugin.
        mModuleId = value;
    }

    /**
     * Get the client identifier
     */
    public int getClientId() {
        // An absent client id defaults to 0 and forms a separate key from other values.
        return mClientId;
    }

    /**
     * Set the client identifier
     */
    public void setClientId(int value) {
        mClientId = value;
    }

    /**
     * Get the xml
     */
    public String getXml() {
        // Null when the JSON has no xml field.
        return mXml;
    }

    /**
     * Set the xml
     */
    public void setXml(String value) {
        mXml = value;
    }

    /** 
     * Get raptor request object corresponding to this object
     */
    public IGameRequest getRequest() {
        // The base form always sends the whole XML; GameXmlPacket overrides this to send partial
        // requests.
        return new XmlGameRequest(mXml);
    }
}
