/*
 * Builds a token-based authentication request as UTF-8 XML text. The constructor fills the
 * document from the session's server id, language, client type, hard-disk id, IP address and login
 * token. It converts the text with convertToUtf8Bytes and sets it as the payload.
 */
package com.valsavio.android.raptor.login;

import com.valsavio.android.raptor.IPlayerSession;

public class GenericAuthenticationRequest extends LoginRequest {

    public GenericAuthenticationRequest(IPlayerSession playerSession) {
        super(LoginPacketType.GenericAuthentication);
        setPayload(convertToUtf8Bytes(buildPacket(playerSession)));
    }

    private String buildPacket(IPlayerSession playerSession) {
        // Session values are inserted verbatim; by string concatenation a null value becomes the
        // text "null". The login name and password elements are always empty, and every
        // environment field is a constant 0.
        return "<P>\n" +
                "<LogReq Ver=\"1\">\n" +
                "<Std>\n" +
                "<SID>" + playerSession.getServerId() + "</SID>\n" +
                "<LCode>" + playerSession.getCurrentLanguage() + "</LCode>\n" +
                "<CType>" + playerSession.getClientTypeId() + "</CType>\n" +
                "</Std>\n" +
                "<Env>\n" +
                "<HDID>" + playerSession.getHddId() + "</HDID>\n" +
                "<IP>" + playerSession.getIpAddress() + "</IP>\n" +
                "<DirectXVersion>0</DirectXVersion>\n" +
                "<IEVersion>0</IEVersion>\n" +
                "<ScreenX>0</ScreenX>\n" +
                "<ScreenY>0</ScreenY>\n" +
                "<BitDepth>0</BitDepth>\n" +
                "<UserIdent>0</UserIdent>\n" +
                "</Env>\n" +
                "<Auth>\n" +
                "<LName />\n" +
                "<Pwd />\n" +
                "<Token>" + playerSession.getLoginToken() +"</Token>\n" +
                "</Auth>\n" +
                "</LogReq>\n" +
                "</P>";
    }
}
