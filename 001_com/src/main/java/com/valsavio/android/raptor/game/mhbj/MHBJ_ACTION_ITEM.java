/*
 * Carries a pair of little-endian ints, a "can" value and a "has" value, and writes them as two
 * attributes on whatever element is currently open. The attribute names are fixed at construction.
 */
package com.valsavio.android.raptor.game.mhbj;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.xml.IWriteXml;
import com.valsavio.android.xml.XmlBuilder;

import java.io.IOException;

import okio.BufferedSource;

class MHBJ_ACTION_ITEM implements IWriteXml {
	private int can = 0;
	private int has = 0;

	private String mCanAttribute = "";
	private String mHasAttribute = "";

	public MHBJ_ACTION_ITEM(final String canAttribute, final String hasAttribute) {
		mCanAttribute = canAttribute;
		mHasAttribute = hasAttribute;
	}

	public MHBJ_ACTION_ITEM(final String name) {
		// Builds both names by prefixing, so "Insure" yields canInsure and hasInsure.
		this( "can" + name, "has" + name	);
	}

	public void read(BufferedSource source) throws IOException {
		can = source.readIntLe();
		has = source.readIntLe();
	}

	@Override
	public void writeXml(XmlBuilder builder) throws XMLStreamException {
		// Adds attributes only and opens no element, so the caller must already have one open.
		builder.attribute(mCanAttribute, can)
				.attribute(mHasAttribute, has);
	}

	public static int sizeOf() {
		return 4 + 4;
	}
}
