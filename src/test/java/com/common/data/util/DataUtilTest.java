/*
 * Pins HexUtils, ByteUtils and BitPacker to exact values.
 */
package com.common.data.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class DataUtilTest {

    @Test
    public void hexRoundTripKeepsNegativeBytesAndLeadingZeros() {
        byte[] bytes = {0x0B, (byte) 0xA4, (byte) 0xA2, 0x72, 0x00};
        // Two lower-case digits per byte, so 0x0B and 0x00 keep their zeros; empty input maps to
        // null both ways.
        assertEquals("0ba4a27200", HexUtils.toHex(bytes));
        assertArrayEquals(bytes, HexUtils.fromHex(HexUtils.toHex(bytes)));
        assertNull(HexUtils.toHex(new byte[0]));
        assertNull(HexUtils.fromHex(""));
        // toRadixString, unlike toHex, drops leading zeros: 0x000F gives f.
        assertEquals("f", HexUtils.toRadixString(new byte[]{0x00, 0x0F}, 16));
    }

    @Test
    public void splitGivesFullPartsAndAShorterLastOne() {
        List parts = ByteUtils.split(new byte[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10}, 4);
        assertEquals(3, parts.size());
        assertArrayEquals(new byte[]{1, 2, 3, 4}, (byte[]) parts.get(0));
        assertArrayEquals(new byte[]{9, 10}, (byte[]) parts.get(2));
        // Eight bytes in parts of four give exactly two, with no empty trailing part.
        assertEquals(2, ByteUtils.split(new byte[8], 4).size());
    }

    @Test
    public void packPutsTheFirstElementInTheHighestOfSevenBits() {
        // The first of seven slots is bit 6: [1,0,1] is 64 + 16 = 80.
        assertEquals(80, BitPacker.pack(Arrays.asList(1, 0, 1)));
        assertEquals(127, BitPacker.pack(Arrays.asList(1, 1, 1, 1, 1, 1, 1)));
        // The 2 in slot two adds nothing, leaving only the last slot's 1.
        assertEquals(1, BitPacker.pack(Arrays.asList(0, 2, 0, 0, 0, 0, 1)));
    }
}
