package com.cyleto.library.bean;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by a search or bonded to the phone.
 */
public class ScancochipDevice {
    private BluetoothDevice device;
    private int rssi;
    private byte[] scanRecord;

    public ScancochipDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        this.device = device;
        this.rssi = rssi;
        this.scanRecord = scanRecord;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * The advertising record, or null for a bonded device or a classic search result.
     */
    public byte[] getScanRecord() {
        return scanRecord;
    }
}
