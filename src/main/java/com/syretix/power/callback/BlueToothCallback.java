/*
 * Listener given to CwBluetoothPower.init and passed on to BluetoothPowerManager.init; it has the
 * same connection and scan events as OnBluetoothCallback, with onCustomNotice and its HashMap in
 * place of the characteristic data and write events.
 */
package com.syretix.power.callback;

import android.bluetooth.BluetoothDevice;

import java.util.HashMap;
import java.util.Set;

public interface BlueToothCallback {
    void onBluetoothConnect(BluetoothDevice bluetoothDevice);

    void onBluetoothConnection(String deviceName, String deviceAddress);

    void onBluetoothDisconnection(String deviceAddress);

    void onBluetoothScanDevice(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord);

    void onBluetoothSppBondedDevices(Set devices);

    void onCustomNotice(HashMap notice);

    void onServicesDiscovered();

    void onStartService();
}
