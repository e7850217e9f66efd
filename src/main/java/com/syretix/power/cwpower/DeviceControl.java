/*
 * Connection operations used by the power layer; in DevicePowerControl, getCurrentConnect and
 * getBluetoothSppBondedDevices report through the Bluetooth listener instead of returning data.
 */
package com.syretix.power.cwpower;

import android.bluetooth.BluetoothDevice;

/**
 * Device-level Bluetooth operations, implemented by DevicePowerControl over
 * SyretixBluetoothManager.
 */
public interface DeviceControl {
    void connect(BluetoothDevice bluetoothDevice);

    void disConnect();

    void getBluetoothSppBondedDevices();

    void getCurrentConnect();

    boolean getIsBle();

    void readCharacteristic(String serviceUuid, String characteristicUuid);

    void startScan(long timeout);

    void stopScan();
}
