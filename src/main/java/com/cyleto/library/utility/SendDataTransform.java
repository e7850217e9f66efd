package com.cyleto.library.utility;

import com.common.data.util.HexUtils;

/**
 * Builds a protocol command, [command id][payload], as the hex string that a transport's
 * sendData turns back into the bytes it writes.
 */
public class SendDataTransform {

    public static String transForm(byte comm) {
        return transForm(comm, null);
    }

    /**
     * The value goes out as one byte.
     */
    public static String transForm(byte comm, int value) {
        return transForm(comm, new byte[]{(byte) value});
    }

    /**
     * A null payload means none.
     */
    public static String transForm(byte comm, byte[] data) {
        int length = data == null ? 0 : data.length;
        byte[] send = new byte[length + 1];
        send[0] = comm;
        if (data != null) {
            System.arraycopy(data, 0, send, 1, length);
        }
        return HexUtils.toHex(send);
    }

    /**
     * [command id][marker][payload], e.g. the custom EQ curve.
     */
    public static String transForm(byte comm, byte marker, byte[] data) {
        byte[] payload = new byte[data.length + 1];
        payload[0] = marker;
        System.arraycopy(data, 0, payload, 1, data.length);
        return transForm(comm, payload);
    }
}
