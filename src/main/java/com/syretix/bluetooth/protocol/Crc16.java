/*
 * crc16 starts at 0xFFFF and feeds each byte through updateCrc, which shifts its eight bits in
 * most significant first.
 */
package com.syretix.bluetooth.protocol;

// CRC-16 with polynomial 0x1021 and initial value 0xFFFF
public class Crc16 {
    static int updateCrc(int crc, byte value) {
        int i;
        crc = crc & 0xFFFF;
        int data = value & 0xFF;
        for (i = 0; i < 8; i++) {
            int xor = (crc >> 8) ^ (data << i);
            crc <<= 1;
            if ((xor & 0x80) == 0x80) {
                crc = (short) (crc ^ 0x1021);
            }
        }
        // Not masked to 16 bits and possibly negative after the short cast; only the low 16 bits
        // are meaningful.
        return crc;
    }

    public static int crc16(byte[] bytes) {
        int i;
        int crc = 65535;
        for (i = 0; i < bytes.length; i++) {
            crc = updateCrc(crc, bytes[i]);
        }
        return crc;
    }
}
