/*
 * Checks Crc16 against the standard check value for "123456789" and against empty input.
 */
package com.syretix.bluetooth.protocol;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class Crc16Test {

    @Test
    public void crc16IsCcittFalse() {
        assertEquals(0x29B1, Crc16.crc16("123456789".getBytes(StandardCharsets.US_ASCII)) & 0xFFFF);
        // Empty input returns the initial value 0xFFFF, compared here without masking.
        assertEquals(0xFFFF, Crc16.crc16(new byte[0]));
    }
}
