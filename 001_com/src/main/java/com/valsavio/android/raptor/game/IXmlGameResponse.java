/*
 * Game response exposing its body as XML; BlackjackGameModule delivers these.
 */
package com.valsavio.android.raptor.game;

public interface IXmlGameResponse extends IGameResponse {

    String getXml();
}
