/*
 * Extends a hand with an insurance value, which writeHandElement adds as an "Ins" attribute on the
 * hand element; it stays 0 until setInsurance is called.
 */
package com.valsavio.android.raptor.game.blackjack;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.XmlBuilder;

public class HandWithInsuranceInfo extends HandInfo {
	private int mInsurance = 0;

	HandWithInsuranceInfo(String name) {
		super(name);
	}

	public void setInsurance(final int insurance) {
		mInsurance = insurance;
	}

	@Override
	protected XmlBuilder writeHandElement(XmlBuilder builder) throws XMLStreamException {
		return super.writeHandElement(builder)
				.attribute("Ins", mInsurance);
	}
}
