/*
 * Checks that readNullTerminatedUtf8 stops at the field size even when no terminator comes first.
 */
package com.valsavio.android.raptor.stream;

import static org.junit.Assert.assertEquals;

import okio.Buffer;

import org.junit.Test;

public class BytesUtilityTest {

    @Test
    public void aValueThatFillsItsFieldLeavesTheNextFieldInPlace() throws Exception {
        Buffer source = new Buffer().writeUtf8("abcde").writeByte(0);
        assertEquals("abc", BytesUtility.readNullTerminatedUtf8(source, 3));
        // "abc" filled all three bytes, so this read starts at "d" and takes "de" plus the 0 byte,
        // leaving the buffer empty.
        assertEquals("de", BytesUtility.readNullTerminatedUtf8(source, 3));
        assertEquals(0, source.size());
    }
}
