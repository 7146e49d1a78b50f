/*
 * Holds one little-endian 32-bit winnings amount as an unsigned value and writes it as a winnings
 * attribute on the open element; the field stays null, so writeXml throws, until read has run.
 */
package com.valsavio.android.raptor.game.mhbj;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

import org.joou.UInteger;

class MHBJ_GAME_WIN_STRUCT implements IWriteXml {
	private UInteger winnings;

	public void read(BufferedSource source) throws IOException {
		winnings = UInteger.valueOf(source.readIntLe());
	}

	@Override
	public void writeXml(XmlBuilder builder) throws XMLStreamException {
		builder.attribute("winnings", winnings.toString());
	}

	public static int sizeOf() {
		return 4;
	}
}
