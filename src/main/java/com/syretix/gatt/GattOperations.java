/*
 * Declares the GATT calls a client needs: connecting by address, finding services and
 * characteristics, and reading, writing and subscribing to characteristics; ServiceGattOperations
 * implements it on top of BluetoothLeService.
 */
package com.syretix.gatt;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.UUID;

/**
 * Methods for managing GATT.
 */
public interface GattOperations {
	public boolean connect(String address);
	public void disconnect();
	public void close();
	public void setNotification(BluetoothGattCharacteristic characteristic, boolean enable);
	public BluetoothGattService getService(UUID serviceUuid);
	public List getServices();
	public List getCharacteristics(BluetoothGattService service);
	/**
	 * Takes a service from getService and a characteristic UUID within it.
	 */
	public BluetoothGattCharacteristic getCharacteristic(BluetoothGattService service, UUID characteristicUuid);
	public void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] bytes);
	public void readCharacteristic(BluetoothGattCharacteristic characteristic);
}
