/*
 * Reads a side bet as profile, bet, result and winnings, and writes them inside a SideBet element.
 * The XML puts the bet before the profile even though the record stores the profile first; only
 * read has to follow the byte order.
 */
package com.valsavio.android.raptor.game.mhbj;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class MHBJ_GAME_SIDE_BET_ITEM implements IWriteXml {
	private MHBJ_PROFILE_STRUCT profile = new MHBJ_PROFILE_STRUCT();
	private MHBJ_GAME_BET_STRUCT bet = new MHBJ_GAME_BET_STRUCT();
	private int sideBetResult;
	private MHBJ_GAME_WIN_STRUCT winnings = new MHBJ_GAME_WIN_STRUCT();

	public void read(BufferedSource source) throws IOException {
		profile.read(source);
		bet.read(source);
		sideBetResult = source.readIntLe();
		winnings.read(source);
	}

	@Override
	public void writeXml(XmlBuilder builder) throws XMLStreamException {
		builder.element("SideBet")
				.write(bet)
				.write(profile)
				.attribute("sideBetResult", sideBetResult)
				.write(winnings)
				.up();
	}

	public static int sizeOf() {
		// The profile's size plus three 4-byte fields.
		return MHBJ_PROFILE_STRUCT.sizeOf() + MHBJ_GAME_BET_STRUCT.sizeOf() + 4 + MHBJ_GAME_WIN_STRUCT.sizeOf();
	}
}
