/*
 * Holds one little-endian 32-bit bet amount, read as an unsigned value, and writes it as a
 * betValue attribute on the open element.
 */
package com.valsavio.android.raptor.game.mhbj;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

import org.joou.UInteger;

class MHBJ_GAME_BET_STRUCT implements IWriteXml {
	private UInteger betvalue;

	public void read(BufferedSource source) throws IOException {
		betvalue = UInteger.valueOf(source.readIntLe());
	}

	@Override
	public void writeXml(XmlBuilder builder) throws XMLStreamException {
		// betvalue is null until read runs, so calling writeXml first throws NullPointerException.
		builder.attribute("betValue", betvalue.toString());
	}

	public static int sizeOf() {
		return 4;
	}
}
