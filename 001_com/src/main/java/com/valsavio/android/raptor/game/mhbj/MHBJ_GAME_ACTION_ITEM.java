/*
 * Reads two action pairs back to back, insurance first, and writes their four attributes onto the
 * currently open element.
 */
package com.valsavio.android.raptor.game.mhbj;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class MHBJ_GAME_ACTION_ITEM implements IWriteXml {
	/**
	 * Uses the two-string constructor so the full names are given as they are; the one-string form
	 * would add "can" and "has" prefixes again.
	 */
	private MHBJ_ACTION_ITEM insure = new MHBJ_ACTION_ITEM("canInsure", "hasInsured");
	private MHBJ_ACTION_ITEM noInsure = new MHBJ_ACTION_ITEM("canNoInsure", "hasNoInsured");

	public void read(BufferedSource source) throws IOException {
		insure.read(source);
		noInsure.read(source);
	}

	@Override
	public void writeXml(XmlBuilder builder) throws XMLStreamException {
		builder.write(insure)
				.write(noInsure);
	}

	public static int sizeOf() {
		// Two 8-byte action pairs give 16 bytes.
		return 2 * MHBJ_ACTION_ITEM.sizeOf();
	}
}
