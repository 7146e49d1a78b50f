/*
 * Turns a callback-based game proxy into an RxJava stream. The constructor registers this object
 * as the proxy's response listener, and each response it receives is pushed into a PublishSubject
 * that gameResponses exposes. Plain XML responses pass through unchanged, while error and
 * not-available responses are first rebuilt as an XML error packet, so subscribers see one
 * response type. A PublishSubject only delivers items emitted after subscription, so a caller must
 * subscribe before sending if it needs the reply.
 */
package com.valsavio.android.raptor.game;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.error.ErrorPacketType;
import com.valsavio.android.raptor.error.INotAvailableResponse;
import com.valsavio.android.raptor.xman.XManErrorCodes;
import com.valsavio.android.xml.XmlBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.subjects.PublishSubject;

public class ObservableGameProxy implements IObservableGameProxy, IGameResponseListener {
    private static final Logger LOG = LoggerFactory.getLogger(ObservableGameProxy.class);

    private final PublishSubject<IXmlGameResponse> mResponses = PublishSubject.create();
    private boolean disposed = false;
    private IGameProxy mGameProxy;

    public ObservableGameProxy(IGameProxy gameProxy) {
        mGameProxy = gameProxy;
        mGameProxy.addResponseListener(this);
    }

    @Override
    public void dispose() {
        if(!disposed) {
            mGameProxy.removeResponseListener(this);
            disposed = true;
        }

        mGameProxy = null;
    }

    @Override
    public ModuleIdentifier getGameId() {
        return mGameProxy.getGameId();
    }

    @Override
    public void send(IGameRequest gameRequest) {
        mGameProxy.send(gameRequest);
    }

    @Override
    public Observable<IXmlGameResponse> gameResponses() {
        return mResponses;
    }

    @Override
    public IGameProxy getBaseProxy() {
        return mGameProxy;
    }


    @Override
    public void onGameResponse(IGameResponse response) {
        // The checks run in this order, so a response implementing several of these interfaces
        // goes to the first match; a response of any other type is dropped without notice.
        if (response instanceof IGameErrorResponse) {
            IGameErrorResponse gameResponse = (IGameErrorResponse) response;
            handleGameErrorResponse(gameResponse);
        } else if (response instanceof INotAvailableResponse) {
            INotAvailableResponse gameResponse = (INotAvailableResponse) response;
            handleModuleNotAvailableResponse(gameResponse);
        } else if (response instanceof IXmlGameResponse) {
            IXmlGameResponse gameResponse = (IXmlGameResponse) response;
            mResponses.onNext(gameResponse);
        }
    }

    private void handleGameErrorResponse(IGameErrorResponse response) {
        ErrorPacketType errorCode = response.getErrorCode();
        // The server error number is put into the user-facing text through %d, so a code whose
        // value is 42 yields "...quote Error: 42.".
        String errorText = String.format(
                "An Error has occurred. For assistance, please contact the Casino Help Desk and quote Error: %d.",
                errorCode.getValue());

        try {
            String xml = buildErrorResponse(
                    errorCode,
                    errorText,
                    XManErrorCodes.ServerError
            );

            sendXmlResponse(xml);
        } catch (XMLStreamException e) {
            // If building the XML fails, the failure is only logged and subscribers receive
            // nothing for this response.
            LOG.warn("Error building xml game error response.", e);
        }
    }

    private void handleModuleNotAvailableResponse(INotAvailableResponse response) {
        // The response's own content is not read, so every not-available response yields the same
        // fixed code and message.
        ErrorPacketType errorCode = ErrorPacketType.GameGeneralGameNotAvailable;

        try {
            String xml = buildErrorResponse(
                    errorCode,
                    "Game not available. Please try again later.",
                    XManErrorCodes.ServiceNotAvailable
            );

            sendXmlResponse(xml);
        } catch (XMLStreamException e) {
            LOG.warn("Error building xml game error response.", e);
        }
    }

    private String buildErrorResponse(ErrorPacketType errorCode, String errorText,
                                      XManErrorCodes xmanErrorCode) throws XMLStreamException {
        // Builds Pkt with an Id child carrying verb="Error"; up() returns to Pkt, so Response is a
        // sibling of Id and holds one Error element whose attributes carry the text, the numeric
        // and textual server code and the XMan code.
        return XmlBuilder
                .create("Pkt")
                .element("Id")
                .attribute("verb", "Error")
                .up()
                .element("Response")
                .element("Error")
                .attribute("text", errorText)
                .attribute("servercode", errorCode.getValue())
                .attribute("servertext", errorCode.toString())
                .attribute("xmancode", xmanErrorCode.getValue())
                .toXmlString();
    }

    private void sendXmlResponse(final String xml) {
        // Wraps the string in an anonymous IXmlGameResponse so built error packets travel the same
        // stream as real XML responses.
        mResponses.onNext(new IXmlGameResponse() {
            @Override
            public String getXml() {
                return xml;
            }
        });
    }
}
