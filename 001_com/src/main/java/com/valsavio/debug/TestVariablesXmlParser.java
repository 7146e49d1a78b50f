package com.valsavio.debug;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a TestVariables.xml into a map keyed by each leaf's element path below the root, joined
 * with dots: &lt;UserDetails&gt;&lt;user&gt;a&lt;/user&gt;&lt;/UserDetails&gt; gives "UserDetails.user" = "a".
 */
public class TestVariablesXmlParser {

	public HashMap<String, String> parse(InputStream in) throws XmlPullParserException, IOException {
		HashMap<String, String> variables = new HashMap<String, String>();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, null);

		StringBuilder path = new StringBuilder();
		String text = null;
		// Leaf text is stored at its end tag; a later element with the same path replaces the
		// earlier value.
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event == XmlPullParser.START_TAG) {
				// the root element is not part of a key
				if (parser.getDepth() > 1) {
					// No dot goes before the first segment: <Server><Login> gives "Server.Login".
					path.append(path.length() == 0 ? "" : ".").append(parser.getName());
				}
				// Text seen before a child element is dropped, so only a leaf's own text counts.
				text = null;
			} else if (event == XmlPullParser.TEXT) {
				text = parser.getText();
			} else if (event == XmlPullParser.END_TAG) {
				if (text != null && path.length() > 0) {
					variables.put(path.toString(), text.trim());
				}
				text = null;
				// Drops the last segment. A path without a dot becomes empty, and the root's end
				// tag leaves it empty.
				path.setLength(Math.max(0, path.lastIndexOf(".")));
			}
		}
		return variables;
	}
}
