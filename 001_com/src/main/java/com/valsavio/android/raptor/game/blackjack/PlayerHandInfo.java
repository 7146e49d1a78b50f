/*
 * Pairs two insurance-capable hands, named Hand1 and Hand2, read back to back from a 46-byte
 * record, and writes them inside one Player element. Both hands are always written, while the
 * Hands attribute is derived from the second hand's card count.
 */
package com.valsavio.android.raptor.game.blackjack;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class PlayerHandInfo implements IWriteXml {
	private HandWithInsuranceInfo firstHand = new HandWithInsuranceInfo("Hand1");
	private HandWithInsuranceInfo secondHand = new HandWithInsuranceInfo("Hand2");

	public PlayerHandInfo() {
	}

	public void read(BufferedSource source) throws IOException {
		firstHand.read(source);
		secondHand.read(source);
	}

	public int getHands() {
		// A second hand with a card count of 0 counts as absent and gives 1; any other count,
		// including a negative byte, gives 2.
		return secondHand.getNumCards() == 0 ? 1 : 2;
	}

	public HandWithInsuranceInfo getFirstHand() {
		return firstHand;
	}

	public HandWithInsuranceInfo getSecondHand() {
		return secondHand;
	}

	@Override
	public void writeXml(XmlBuilder builder) throws XMLStreamException {
		builder.element("Player")
				.attribute("Hands", getHands())
				.write(firstHand)
				.write(secondHand)
				.up();
	}

	public static int sizeOf() {
		return HandInfo.sizeOf() * 2;
	}
}
