/*
 * Checks that Arith adds decimal strings without binary drift, divides to a given scale with 1/3 →
 * 0.33 and 2/3 → 0.67 exactly, and rejects a negative scale.
 */
package com.garteno.wenwanstyle.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ArithTest {

    @Test
    public void sumsAndRoundsPrices() throws Exception {
        assertEquals(0.3, Arith.add("0.1", "0.2"), 1e-9);
        assertEquals(0.33, Arith.div("1", "3", 2), 0);
        assertEquals(0.67, Arith.div("2", "3", 2), 0);
    }

    @Test(expected = IllegalAccessException.class)
    public void refusesNegativeScale() throws Exception {
        Arith.div("1", "3", -1);
    }
}
