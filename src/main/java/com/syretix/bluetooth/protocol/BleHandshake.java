/*
 * Runs a challenge–response check over characteristic 0000fa01 of service 0000fa00. startHandshake
 * makes a six-byte session key, writes it with a CRC of the request table in a ten-byte packet,
 * and arms a 12 s timer whose DisconnectTask resets the connection unless cancelTimeout runs
 * first. verifyResponse recomputes a CRC over the response table with the same key and compares it
 * with the reply. Both tables are static arrays in HandshakeTables, so every instance writes into
 * the same ones.
 */
package com.syretix.bluetooth.protocol;

import android.os.Handler;

import com.syretix.bluetooth.core.BluetoothManager2;

import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

public class BleHandshake {
    BluetoothManager2 connector;
    private byte[] sessionKey;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, and the
     * timeout runs on that thread.
     */
    private Handler handler = new Handler();
    private String deviceAddress = "";
    private Runnable timeoutTask = new DisconnectTask(this);

    public BleHandshake(BluetoothManager2 connector) {
        this.connector = connector;
    }

    public void cancelTimeout() {
        this.handler.removeCallbacks(this.timeoutTask);
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    /**
     * Needs startHandshake to have set sessionKey, and a reply of at least two bytes; bytes[0] is
     * checked against the CRC's low byte and bytes[1] against its bits 8–15.
     */
    public boolean verifyResponse(byte[] bytes) {
        HandshakeTables.responseTable[0] = this.sessionKey[0];
        HandshakeTables.responseTable[1] = this.sessionKey[1];
        HandshakeTables.responseTable[2] = this.sessionKey[2];
        HandshakeTables.responseTable[131] = this.sessionKey[3];
        HandshakeTables.responseTable[132] = this.sessionKey[4];
        HandshakeTables.responseTable[133] = this.sessionKey[5];
        int crc = Crc16.crc16(HandshakeTables.responseTable);
        if (bytes[0] == ((byte) (crc & 255)) && bytes[1] == ((byte) (crc >> 8))) {
            return true;
        }
        return false;
    }

    public void startHandshake() {
        // Only in BLE mode are the service and characteristic checked: if either is missing the
        // connection is reset and nothing is sent; otherwise notifications are enabled before the
        // request is written.
        if (this.connector.isBleMode()) {
            if (this.connector.getService(UUID.fromString("0000fa00-0000-1000-8000-00805f9b34fb")) == null) {
                this.connector.resetConnection();
                return;
            } else if (this.connector.findCharacteristic(UUID.fromString("0000fa00-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000fa01-0000-1000-8000-00805f9b34fb")) == null) {
                this.connector.resetConnection();
                return;
            } else {
                if (this.connector.findCharacteristic(UUID.fromString("0000fa00-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000fa01-0000-1000-8000-00805f9b34fb")) == null) {
                    this.connector.resetConnection();
                    return;
                }
                this.connector.setNotification(this.connector.findCharacteristic(UUID.fromString("0000fa00-0000-1000-8000-00805f9b34fb"), UUID.fromString("0000fa01-0000-1000-8000-00805f9b34fb")), true);
            }
        }
        this.sessionKey = new byte[6];
        Random rand = new SecureRandom();
        for (int i = 0; i < this.sessionKey.length; i++) {
            // nextInt(99) yields 0–98 and its decimal digits are read as hex, so 45 becomes 0x45
            // (69) and 98 becomes 0x98, stored as −104.
            this.sessionKey[i] = (byte) Integer.parseInt(String.valueOf(rand.nextInt(99)), 16);
        }
        HandshakeTables.requestTable[0] = this.sessionKey[0];
        HandshakeTables.requestTable[1] = this.sessionKey[1];
        HandshakeTables.requestTable[2] = this.sessionKey[2];
        HandshakeTables.requestTable[131] = this.sessionKey[3];
        HandshakeTables.requestTable[132] = this.sessionKey[4];
        HandshakeTables.requestTable[133] = this.sessionKey[5];
        int crc = Crc16.crc16(HandshakeTables.requestTable);
        UUID serviceUuid = UUID.fromString("0000fa00-0000-1000-8000-00805f9b34fb");
        UUID characteristicUuid = UUID.fromString("0000fa01-0000-1000-8000-00805f9b34fb");
        byte[] packet = new byte[10];
        // Bytes 0–1 are 1 and 3, bytes 2–7 the key, bytes 8–9 the CRC low byte then high byte.
        packet[0] = 1;
        packet[1] = 3;
        packet[2] = this.sessionKey[0];
        packet[3] = this.sessionKey[1];
        packet[4] = this.sessionKey[2];
        packet[5] = this.sessionKey[3];
        packet[6] = this.sessionKey[4];
        packet[7] = this.sessionKey[5];
        packet[8] = (byte) (crc & 255);
        packet[9] = (byte) (crc >> 8);
        this.connector.writeBytesByUuid(serviceUuid, characteristicUuid, packet, "CVS");
        // Each call posts another copy of timeoutTask; cancelTimeout removes every pending copy at
        // once.
        this.handler.postDelayed(this.timeoutTask, 12000L);
    }
}
