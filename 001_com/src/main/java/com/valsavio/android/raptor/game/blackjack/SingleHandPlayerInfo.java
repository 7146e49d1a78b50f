/*
 * Builds a one-hand player from a 2-byte record. Each read call adds one card to the hand, so
 * repeated calls grow it until addCard's 11-card limit throws. writeXml always reports Hands as 1.
 */
package com.valsavio.android.raptor.game.blackjack;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

public class SingleHandPlayerInfo implements IWriteXml {
	private HandInfo mFirstHand = new HandWithInsuranceInfo("Hand1");

	public void read(BufferedSource source) throws IOException {
		// Arguments are evaluated left to right: the first byte is the card id and the second is
		// the score.
		mFirstHand.addCard(source.readByte(), source.readByte());
	}

	public HandInfo getHand() {
		return mFirstHand;
	}

	@Override
	public void writeXml(XmlBuilder builder) throws XMLStreamException {
		builder.element("Player")
				.attribute("Hands", 1)
				.write(mFirstHand)
				.up();
	}

	public static int sizeOf() {
		return 2;
	}

}
