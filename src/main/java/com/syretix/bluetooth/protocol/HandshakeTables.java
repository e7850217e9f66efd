package com.syretix.bluetooth.protocol;

import java.util.Random;

/**
 * The two 134-byte tables that BleHandshake's CRC runs over; the unit knows the same tables.
 * Their content is fixed by the seeds (java.util.Random's sequence is specified). BleHandshake
 * writes the session key into slots 0–2 and 131–133 before each CRC.
 */
class HandshakeTables {
    static final byte[] requestTable = table(0x53595258L);
    static final byte[] responseTable = table(0x52535058L);

    private static byte[] table(long seed) {
        byte[] table = new byte[134];
        new Random(seed).nextBytes(table);
        return table;
    }
}
