/*
 * Declares the events a Bluetooth connection layer reports to the app: scan results with RSSI and
 * raw scan record, connect and disconnect, bonded SPP devices, service discovery, incoming
 * characteristic data and finished characteristic writes.
 */
package com.syretix.bluetooth.callback;

import android.bluetooth.BluetoothDevice;

import java.util.Set;
import java.util.UUID;

/**
 * Listener passed through SyretixBluetoothManager.config to BluetoothManager2.init.
 */
public interface OnBluetoothCallback {
    void onBluetoothAvailable(UUID serviceUuid, UUID characteristicUuid, byte[] data);

    void onBluetoothConnect(BluetoothDevice bluetoothDevice);

    void onBluetoothConnection(String deviceName, String deviceAddress);

    void onBluetoothDisconnection(String deviceAddress);

    void onBluetoothScanDevice(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord);

    /**
     * The Set is raw, so the compiler does not check its element type.
     */
    void onBluetoothSppBondedDevices(Set devices);

    void onSyreTixCharacteristicWrite(UUID serviceUuid, UUID characteristicUuid);

    void onServicesDiscovered();

    void onStartService();
}
