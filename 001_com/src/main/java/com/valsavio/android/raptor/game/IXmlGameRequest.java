/*
 * Game request carrying a single XML string, with no verb or version.
 */
package com.valsavio.android.raptor.game;

public interface IXmlGameRequest extends IGameRequest {

    String getXml();
}
