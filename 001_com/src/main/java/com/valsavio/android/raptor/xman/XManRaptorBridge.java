/*
 * Routes XMan request packets, given as XML, either to the player session or to a game proxy, and
 * returns each answer as an Observable of response XML. send parses the packet with this bridge's
 * own XManPacketReader. Login and player-information requests are answered at once from the
 * XManSession. Game requests are forwarded to the game proxy, and the matching reply is picked out
 * of the proxy's response stream. Every request except a login must carry the session's id.
 * dispose releases both the session and the proxy.
 */
package com.valsavio.android.raptor.xman;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.IPlayerSession;
import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.IObservableGameProxy;
import com.valsavio.android.raptor.game.IXmlGameResponse;
import com.valsavio.android.raptor.xman.packets.GenericAuthLoginRequestPacket;
import com.valsavio.android.raptor.xman.packets.PlayerInformationRequestPacket;
import com.valsavio.android.raptor.xman.packets.SingleSignOnLoginRequestPacket;
import com.valsavio.android.raptor.xman.packets.XManGameRequest;
import com.valsavio.android.raptor.xman.packets.XManGameResponse;
import com.valsavio.android.raptor.xman.packets.XManLoginRequest;
import com.valsavio.android.raptor.xman.packets.XManRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.functions.Func1;
import rx.observables.ConnectableObservable;

public class XManRaptorBridge {
  private static final Logger LOG = LoggerFactory.getLogger(XManRaptorBridge.class);

  /**
   * Guards dispose so that the proxy and the session are each disposed at most once.
   */
  private boolean disposed = false;
  private XManSession mXmanSession;
  private IObservableGameProxy mGameProxy;
  /**
   * Taken from the proxy at construction; verifyGameId compares each game request's module
   * identifier with it.
   */
  private ModuleIdentifier mGameId;
  private final XManPacketReader mPacketReader;

  public XManRaptorBridge(XManSession xmanSession, IObservableGameProxy gameProxy) {
    this.mXmanSession = xmanSession;
    this.mGameProxy = gameProxy;
    this.mGameId = gameProxy.getGameId();
    this.mPacketReader = new XManPacketReader();
  }

  /**
   * Repeated calls dispose nothing further but still clear the references, so getGameProxy returns
   * null afterwards.
   */
  public void dispose() {
    if (! this.disposed) {
      this.mGameProxy.dispose();
      this.mXmanSession.dispose();
      this.disposed = true;
    }
    this.mGameProxy = null;
    this.mGameId = null;
    this.mXmanSession = null;
  }

  public IObservableGameProxy getGameProxy() {
    return this.mGameProxy;
  }

  /**
   * Parse and validation failures come back as an error Observable rather than a thrown exception.
   * The UnsupportedOperationException from handleLoginRequest is not caught, so it reaches the
   * caller directly.
   */
  public Observable<String> send(String xml) {
    Observable<String> observable;
    try {
      XManRequest xmanRequest = this.mPacketReader.read(xml);
      // Login requests are handled without the session id check that every other request goes
      // through.
      if (xmanRequest instanceof XManLoginRequest) {
        observable = handleLoginRequest((XManLoginRequest)xmanRequest);
      } else if (this.verifySessionId(xmanRequest)) {
        if (xmanRequest instanceof PlayerInformationRequestPacket) {
          observable = handlePlayerInformationRequest((PlayerInformationRequestPacket)xmanRequest);
        } else if (xmanRequest instanceof XManGameRequest) {
          observable = handleGameRequest((XManGameRequest) xmanRequest);
        } else {
          throw new IllegalArgumentException("Unsupported xman request. " + xmanRequest.getClass().getName());
        }
      } else {
        throw new IllegalArgumentException("Session id of XMan request does not match expected. " + xmanRequest.getClass().getName());
      }
    } catch (XMLStreamException e) {
      observable = Observable.error(e);
    } catch (IllegalArgumentException e) {
      observable = Observable.error(e);
    }
    return observable;
  }

  private boolean verifySessionId(XManRequest xmanRequest) {
    // The comparison ignores case, so an id written in upper case still matches the session's. If
    // the session has no id yet, this call generates one.
    return xmanRequest.getSessionId().equalsIgnoreCase(this.mXmanSession.getSessionId());
  }

  private boolean verifyGameId(XManRequest xmanRequest) {
    return xmanRequest.getModuleIdentifier().equals(this.mGameId);
  }

  private Observable<String> handleLoginRequest(XManLoginRequest xmanRequest) {
    IPlayerSession playerSession = this.mXmanSession.getPlayerSession();
    // Only a player session that is already logged in can answer a login request, and the response
    // is built from that session's current data.
    if (! playerSession.isLoggedIn()) {
      throw new UnsupportedOperationException("Must be logged in.");
    } else if (! (xmanRequest instanceof SingleSignOnLoginRequestPacket) && !(xmanRequest instanceof GenericAuthLoginRequestPacket)) {
      throw new IllegalArgumentException("xmanRequest");
    } else {
      String loginResponse = xmanRequest.buildResponse(this.mXmanSession);
      return Observable.just(loginResponse);
    }
  }

  private Observable<String> handlePlayerInformationRequest(PlayerInformationRequestPacket xmanRequest) throws XMLStreamException {
    String response = xmanRequest.buildResponse(this.mXmanSession);
    return Observable.just(response);
  }

  private Observable<String> handleGameRequest(final XManGameRequest xmanRequest) throws XMLStreamException {
    // Rejects any request addressed to a module other than the proxy's game.
    if (!this.verifyGameId(xmanRequest)) {
      throw new IllegalArgumentException("Game id of XMan request does not match expected.");
    }

    final String requestVerb = xmanRequest.getVerb();

    // Subscribe before sending so the matching response (or an error) is not missed: replay()
    // connects below and keeps that response for the caller, who subscribes later
    ConnectableObservable<String> observable = mGameProxy.gameResponses()
        .map(new Func1<IXmlGameResponse, XManGameResponse>() {
          @Override
          public XManGameResponse call(IXmlGameResponse gameResponse) {
            // buildResponse can throw IllegalArgumentException; inside map, that reaches
            // subscribers of the returned observable as onError.
            return xmanRequest.buildResponse(XManRaptorBridge.this.mXmanSession, gameResponse);
          }
        })
        .filter(new Func1<XManGameResponse, Boolean>() {
          @Override
          public Boolean call(XManGameResponse response) {
            String verb = response.getVerb();
            // For a request verb "Spin", a response with verb "balance" is dropped, while "SPIN"
            // or "Error" passes. An error reply therefore also ends the wait.
            return verb.equalsIgnoreCase(requestVerb) || verb.equalsIgnoreCase("error");
          }
        })
        .map(new Func1<XManGameResponse, String>() {
          @Override
          public String call(XManGameResponse response) {
            return response.getXml();
          }
        })
        .first()
        .replay();
    observable.connect();

    // The game request goes out only after the response pipeline has subscribed.
    this.mGameProxy.send(xmanRequest.toGameRequest());

    return observable;
  }
}
