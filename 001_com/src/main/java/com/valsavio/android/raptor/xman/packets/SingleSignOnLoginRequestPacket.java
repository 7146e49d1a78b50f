/*
 * Builds the XML reply to a single sign-on login. It copies the request's server id and verb, plus
 * the session's id, into a fresh id header. It then writes a "Pkt" document with a Response
 * element followed by PlayerInfo, FC, SessionAuthentication and LSR elements. The request itself
 * holds only its IdElement, so every reply value comes from the XManSession passed to
 * buildResponse.
 */
package com.valsavio.android.raptor.xman.packets;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.xman.XManSession;
import com.valsavio.android.xml.XmlBuilder;

public class SingleSignOnLoginRequestPacket extends XManLoginRequest
{
    public SingleSignOnLoginRequestPacket(IdElement id)
    {
        super(id);
    }

    @Override
    public String buildResponse(XManSession xmanSession)
    {
        try
        {
            // A new IdElement is filled rather than reusing the request's, so the session id in
            // the reply comes from the session and not from the incoming packet.
            IdElement idElement = new IdElement();
            idElement.setModuleIdentifier(getModuleIdentifier());

            idElement.setServerId(getId().getServerId());
            idElement.setSessionId(xmanSession.getSessionId());
            idElement.setVerb(getId().getVerb());
            // InVerb is set to the verb just copied, so the reply echoes the request's verb in
            // both fields.
            idElement.setInVerb(idElement.getVerb());

            XmlBuilder xmlBuilder = XmlBuilder.create("Pkt");
            idElement.writeXml(xmlBuilder);

            // Response gets no up() call, unlike each element below, which calls up() after its
            // attributes.
            xmlBuilder.element("Response");

            xmlBuilder
                .element("PlayerInfo")
                .attribute("Balance", xmanSession.getBalance())
                .attribute("RegistrationState", xmanSession.getRegistrationState())
                .attribute("isPracticePlayOnlySignOn", xmanSession.isPracticePlayOnlySignOn())
                .attribute("SessionNumber", xmanSession.getSessionNumber())
                .attribute("userType", xmanSession.getUserType())
                .up();

            xmlBuilder
                .element("FC")
                .attribute("ID1", xmanSession.getID1())
                .up();

            xmlBuilder
                .element("SessionAuthentication")
                .attribute("token", xmanSession.getSessionAuthToken())
                .attribute("userId", xmanSession.getSessionAuthUserId())
                .up();

            // AcquisitionType is written as the constant 0 and is never read from the session.
            xmlBuilder
                .element("LSR")
                .attribute("AcquisitionType", 0)
                .up();

            return xmlBuilder.toXmlString();
        }
        catch(XMLStreamException e)
        {
            // The checked XMLStreamException is rethrown unchecked, so callers of buildResponse
            // need no throws clause.
            throw new IllegalArgumentException("Could build XManLoginResponse.", e);
        }
    }
}
