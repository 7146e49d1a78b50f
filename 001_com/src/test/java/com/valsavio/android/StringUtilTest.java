/*
 * Checks that StringUtil.beforeLast keeps the text before the final "/" and gives "" when the
 * pattern is absent.
 */
package com.valsavio.android;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StringUtilTest {

    @Test
    public void beforeLastKeepsTheTextBeforeTheLastPattern() {
        assertEquals("games/slots", StringUtil.beforeLast("games/slots/reel.png", "/"));
        assertEquals("", StringUtil.beforeLast("reel.png", "/"));
    }
}
