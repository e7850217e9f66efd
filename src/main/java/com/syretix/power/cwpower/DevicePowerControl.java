/*
 * Adapts DeviceControl to a SyretixBluetoothManager supplied by the caller; CwBluetoothPower
 * builds it from its manager's getBluetoothManager. Only readCharacteristic adds work, turning two
 * UUID strings into a characteristic lookup before the read.
 */
package com.syretix.power.cwpower;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;

import com.syretix.bluetooth.impl.SyretixBluetoothManager;

import java.util.UUID;

/**
 * DeviceControl backed by SyretixBluetoothManager, with each method delegating one call.
 */
public class DevicePowerControl implements DeviceControl {
    private SyretixBluetoothManager bluetoothManager;

    public DevicePowerControl(SyretixBluetoothManager syretixBluetoothManager) {
        this.bluetoothManager = syretixBluetoothManager;
    }

    @Override
    public void connect(BluetoothDevice bluetoothDevice) {
        this.bluetoothManager.connect(bluetoothDevice);
    }

    @Override
    public void disConnect() {
        // Goes through resetConnection on the connector.
        this.bluetoothManager.disConnect();
    }

    @Override
    public void getBluetoothSppBondedDevices() {
        this.bluetoothManager.getBluetoothSppBondedDevices();
    }

    @Override
    public void getCurrentConnect() {
        // The device is reported through onBluetoothConnect, not returned.
        this.bluetoothManager.getCurrentConnect();
    }

    @Override
    public boolean getIsBle() {
        return this.bluetoothManager.getIsBle();
    }

    @Override
    public void readCharacteristic(String serviceUuid, String characteristicUuid) {
        // UUID.fromString throws IllegalArgumentException on a malformed string; whatever the
        // lookup returns, null included, goes to readValue unchecked.
        this.bluetoothManager.readValue(this.bluetoothManager.getCharacteristic(UUID.fromString(serviceUuid), UUID.fromString(characteristicUuid)));
    }

    @Override
    public void startScan(long timeout) {
        // Scans for timeout ms through SyretixBluetoothManager.startScan.
        this.bluetoothManager.startScan(timeout);
    }

    @Override
    public void stopScan() {
        this.bluetoothManager.stopScan();
    }
}
