/*
 * Immutable holder for an XML reply from the server, with equality and hash code based only on the
 * XML text.
 */
package com.valsavio.android.raptor.game;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

public class XmlGameResponse implements IXmlGameResponse {
    private final String mXml;

    public XmlGameResponse(@Nonnull String xml) {
        // Guava's checkNotNull throws NullPointerException for null, which lets equals and
        // hashCode use mXml without null checks.
        Preconditions.checkNotNull(xml, "The argument can not be null. %s", "xml");
        mXml = xml;
    }

    @Override
    public String getXml() {
        return mXml;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance skips the comparison and returns true.
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            XmlGameResponse that = (XmlGameResponse) o;

            if (!mXml.equals(that.mXml)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        return mXml.hashCode();
    }

    @Override
    public String toString() {
        return mXml;
    }
}
