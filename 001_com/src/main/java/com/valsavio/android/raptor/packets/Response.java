/*
 * Base for typed response parsers that fill themselves from an incoming packet.
 */
package com.valsavio.android.raptor.packets;

import java.io.IOException;

public abstract class Response
{

	public abstract void read(IResponse response) throws IOException;
}
