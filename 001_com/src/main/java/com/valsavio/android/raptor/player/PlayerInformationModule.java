/*
 * Receives player information packets from the socket and turns them into listener callbacks.
 * doHandleResponse picks a handler by packet type, and each handler reads the payload into its
 * response class and calls the listener only when one is set. Player information XML is patched
 * first: the text of its CurrencyISOCode element selects a format from CurrencyISOCodeFormatMap,
 * which replaces the CurrencyDisplayFormat text. Not-available replies and errors both end in
 * onPlayerInformationNotAvailable, whatever request caused them.
 */
package com.valsavio.android.raptor.player;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.error.IErrorResponse;
import com.valsavio.android.raptor.module.Module;
import com.valsavio.android.raptor.packets.IResponse;
import com.valsavio.android.raptor.packets.XmlResponse;
import com.valsavio.android.raptor.socket.IRaptorSocket;
import com.valsavio.android.util.CurrencyISOCodeFormatMap;

import java.io.IOException;

/**
 * PlayerInformationModule provides a means to retrieve information about the player's preferences and more.
 */
public class PlayerInformationModule extends Module<IPlayerInformationListener> {

    public PlayerInformationModule(IRaptorSocket socket) {
        super(ModuleIdentifier.PLAYER_INFORMATION, socket);
    }

    @Override
    protected void doHandleNotAvailable(IResponse response) {
        sendNotAvailable();
    }

    @Override
    protected void doHandleError(IErrorResponse error) {
        sendNotAvailable();
    }

    @Override
    protected void doHandleResponse(IResponse packet) throws IOException {
        // Packet types other than the three listed, such as PlayerBetsOnTableResponse, fall
        // through with no callback.
        switch(packet.getPacketType()){
            case PlayerInformationPacketTypes.PlayerInformationResponse:
                handlePlayerInformationResponse(packet);
                break;
            case PlayerInformationPacketTypes.PlayerMachineInfoResponse:
                handleMachineInformationResponse(packet);
                break;
            case PlayerInformationPacketTypes.RegulatedInfoResponse:
                handleRegulatedMarketResponse(packet);
                break;

        }
    }

    private void sendNotAvailable(){
        if (hasModuleListener()) {
            getModuleListener().onPlayerInformationNotAvailable();
        }
    }

    private void handleRegulatedMarketResponse(IResponse packet) throws IOException {
        RegulatedInformationResponse response = new RegulatedInformationResponse();
        response.read(packet);
        if (hasModuleListener()) {
            getModuleListener().onRegulatedMarket(response.getStatusCode(),response.getSuccess(),response.getXmlString());
        }
    }

    private void handlePlayerInformationResponse(IResponse packet) throws IOException  {
        XmlResponse response = new XmlResponse();
        response.read(packet);
        String playerXml = response.getXmlString();
        String currencyISOCode = getCurrencyISOCode(playerXml);
        // An empty code, as when the XML has no CurrencyISOCode closing tag, leaves the XML
        // unchanged.
        if(!currencyISOCode.isEmpty()) {
            String correctFormat = CurrencyISOCodeFormatMap.getFormat(currencyISOCode);
            playerXml = replaceCurrencyFormat(playerXml, correctFormat);
        }

        if (hasModuleListener()) {
            getModuleListener().onPlayerInformation(playerXml);
        }
    }

    /**
     * Only the text that the CurrencyDisplayFormat closing tag ends is replaced, so an empty format
     * is filled in and the same text elsewhere in the XML stays.
     */
    private String replaceCurrencyFormat(String playerXmlString, String correctFormat) {
        String oldFormat = getXmlTextValue(playerXmlString, "CurrencyDisplayFormat");
        String end = "</CurrencyDisplayFormat>";
        // With no CurrencyDisplayFormat closing tag, oldFormat is empty and the search string is
        // not found, so the XML comes back unchanged.
        return playerXmlString.replace(oldFormat + end, correctFormat + end);
    }

    private String getCurrencyISOCode(String playerXmlString) {
        return getXmlTextValue(playerXmlString, "CurrencyISOCode");
    }

    /**
     * Returns the text just before the first closing tag for key, or "" when that tag is absent.
     * For "<P><CurrencyISOCode>EUR</CurrencyISOCode></P>" the part before the closing tag is
     * "<P><CurrencyISOCode>EUR"; its last '>' is at index 19, so the result starts at 20 and is
     * "EUR".
     */
    private String getXmlTextValue(String xml, String key) {
        String value = "";
        String end = "</" + key + ">";
        int endIndex = xml.indexOf(end);

        if (endIndex < 0)
            return value;

        String substring = xml.substring(0, endIndex);
        // An empty element gives "" because '>' is then the last character. With no '>' at all,
        // lastIndexOf returns -1, so everything before the closing tag is taken.
        int startIndex = substring.lastIndexOf(">") + 1;

        return substring.substring(startIndex);
    }

    private void handleMachineInformationResponse(IResponse packet) throws IOException {
        MachineInfoResponse response = new MachineInfoResponse();
        response.read(packet);
        boolean status = response.getSuccess();

        if (hasModuleListener()) {
            getModuleListener().onMachineInformation(status);
        }
    }
}
