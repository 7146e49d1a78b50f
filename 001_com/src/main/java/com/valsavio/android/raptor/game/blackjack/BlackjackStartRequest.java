/*
 * Builds a start request from XML. The ChipSize attribute of the root's Financial child is read as
 * an int and becomes the request payload as four little-endian bytes. The module identifier and
 * the Start packet type go to BlackjackRequest, and any XML parsing error is rethrown as
 * IllegalArgumentException.
 */
package com.valsavio.android.raptor.game.blackjack;

import android.javax.xml.stream.XMLStreamException;

import com.valsavio.android.raptor.ModuleIdentifier;
import com.valsavio.android.raptor.game.BlackjackPacketType;
import com.valsavio.android.xml.StaxInputUtil;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

import okio.Buffer;

import org.codehaus.staxmate.in.SMInputCursor;

public class BlackjackStartRequest extends BlackjackRequest {
    public BlackjackStartRequest(ModuleIdentifier moduleIdentifier) {
        super(moduleIdentifier, BlackjackPacketType.Start);
    }

    public static BlackjackStartRequest parse(@Nonnull final ModuleIdentifier gameId, @Nonnull final String xml)
    {
        Preconditions.checkNotNull(gameId, "The gameId must not be null.");
        Preconditions.checkNotNull(xml, "The xml must not be null.");

        try {
            final BlackjackStartRequest request = new BlackjackStartRequest(gameId);

            final SMInputCursor financialCursor = StaxInputUtil.createRootElementCursor(xml).childElementCursor("Financial").advance();
            final int chipSize = financialCursor.getAttrIntValue(financialCursor.findAttrIndex(null, "ChipSize"));

            final Buffer payload = new Buffer();
            // Little-endian layout: for example, ChipSize="25" gives the payload bytes 19 00 00
            // 00.
            payload.writeIntLe(chipSize);
            // readByteArray drains the buffer, so the payload holds exactly those four bytes.
            request.setPayload(payload.readByteArray());
            return request;
        } catch (XMLStreamException e) {
            throw new IllegalArgumentException("xml", e);
        }
    }
}
