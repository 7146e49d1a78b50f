package com.valsavio.android.raptor.game;

/**
 * XML game interface implementers must provide an XML string that verbosely defines the XML that will be sent in the
 * Raptor packet.
 * 
 */
public interface IPartialXmlGameRequest extends IGameRequest {

    /**
     * Returns an XML string that details the request being made to the game module.
     * 
     * @return
     * <p>
     * Note, this is not the value that should include envelope tags, &lt;Message&gt; and &lt;/Message&gt;.
     */
    String getXml();

    /**
     * Returns the packet version of the request.
     *
     * @return packet version of the request.
     */
    int getPacketVersion();

    /**
     * Returns the packet verb for the request.
     *
     * @return The verb for XML packets.
     */
    String getVerb();

}
