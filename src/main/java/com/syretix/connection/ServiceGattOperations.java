/*
 * Implements GattOperations by passing each call to the BluetoothLeService held in the service
 * field. Writes go through the service's enqueueWrite overloads, and the extra write methods
 * outside the interface each pick an overload by their argument types. BleServiceConnection
 * creates it once the service is bound, so it keeps that service object even after BleClient sets
 * its own reference to null.
 */
package com.syretix.connection;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.UUID;

import com.syretix.ble.service.BluetoothLeService;
import com.syretix.gatt.GattOperations;

/**
 * This allows you to perform write, read, subscribe, unsubscribe operations to the service.
 * This class encapsulates the BluetoothLeService.
 */
public class ServiceGattOperations implements GattOperations {
	private BluetoothLeService service;
	
	public ServiceGattOperations(BluetoothLeService service) {
		this.service = service;
	}

	@Override
	public BluetoothGattCharacteristic getCharacteristic(BluetoothGattService service, UUID uuid) {
		// The parameter shadows the field, so this asks the given GATT service, and a null one
		// gives null.
		if (service == null) {
			return null;
		}
		return service.getCharacteristic(uuid);
	}
	
	public BluetoothGattCharacteristic getCharacteristicFromService(UUID serviceUuid, UUID characteristicUuid) {
		// Looks up through the bound service by both UUIDs, with no BluetoothGattService needed.
		return service.getCharacteristic(serviceUuid, characteristicUuid);
	}

	@Override
	public BluetoothGattService getService(UUID uuid) {
		return service.getService(uuid);
	}
	
	public List getCharacteristics(BluetoothGattService service) {
		// Unlike getCharacteristic, this has no null check on the given service.
		return service.getCharacteristics();
	}

	@Override
	public void close() {
		service.close();
	}

	@Override
	public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
		service.readCharacteristic(characteristic);
	}
	
	/**
	 * These three methods differ only in which enqueueWrite overload they select; their arguments
	 * pass through unchanged.
	 */
	public void writeCharacteristicRange(BluetoothGattCharacteristic characteristic, int start, int end, int maxChars, int maxLength) {
		service.enqueueWrite(characteristic, start, end, maxChars, maxLength);
	}
	
	public void writeCharacteristicPart(BluetoothGattCharacteristic characteristic, int index, int maxLength, int characterBreak) {
		service.enqueueWrite(characteristic, index, maxLength, characterBreak);
	}
	
	public void writeCharacteristicString(BluetoothGattCharacteristic characteristic, String string) {
		service.enqueueWrite(characteristic, string);
	}

	@Override
	public void setNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
		// A null characteristic, such as the result of a failed getCharacteristic lookup, is
		// ignored.
		if (characteristic != null) {
			service.setCharacteristicNotification(characteristic, enable);
		}
	}

	@Override
	public void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] bytes) {
		service.enqueueWrite(characteristic, bytes);
	}

	@Override
	public boolean connect(String address) {
		return service.connect(address);
	}
	
	@Override
	public void disconnect() {
		service.disconnect();
	}

	@Override
	public List getServices() {
		return service.getServices();
	}
}
