/*
 * Reads a bet value followed by a profile record and writes both inside an Ante element. The read
 * order must match the record, while the XML order does not depend on it.
 */
package com.valsavio.android.raptor.game.mhbj;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class MHBJ_GAME_ANTE_BET_ITEM implements IWriteXml {
	private MHBJ_GAME_BET_STRUCT bet = new MHBJ_GAME_BET_STRUCT();
	private MHBJ_PROFILE_STRUCT profile = new MHBJ_PROFILE_STRUCT();

	public void read(BufferedSource source) throws IOException {
		bet.read(source);
		profile.read(source);
	}

	@Override
	public void writeXml(XmlBuilder builder) throws XMLStreamException {
		builder.element("Ante")
				.write(bet)
				.write(profile)
				.up();
	}

	public static int sizeOf() {
		// The bet's 4 bytes plus whatever MHBJ_PROFILE_STRUCT.sizeOf returns.
		return MHBJ_GAME_BET_STRUCT.sizeOf() + MHBJ_PROFILE_STRUCT.sizeOf();
	}
}
