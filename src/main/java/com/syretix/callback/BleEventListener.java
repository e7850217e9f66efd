package com.syretix.callback;

import android.bluetooth.BluetoothDevice;

import java.util.UUID;

/**
 * Callbacks for each event that can occur
 * during a Ble conversation.
 */
public interface BleEventListener {
	
	/**
	 * When a device is found in the neighborhood.
	 * 
	 * @param device The discovered Ble device.
	 * @param rssi The signal strength.
	 * @param scanRecord The device attributes.
	 */
	public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord);
	
	/**
	 * When a connection to a device is established.
	 * 
	 * @param address The device's address.
	 * @param deviceName The device's name.
	 */
	public void onConnected(String address, String deviceName);
	
	/**
	 * When a client communicates with a device, this is how 
	 * to receive messages that are sent from the device to 
	 * the client.
	 * 
	 * @param characteristicUuid The characteristic that was received.
	 * @param serviceUuid The service that was received.
	 * @param message The message sent from the device to the client.
	 */
	public void onDataAvailable(UUID characteristicUuid, UUID serviceUuid, byte[] message);
	
	/**
	 * After data is written to a device, there is an confirmation if successful.
	 * 
	 * @param serviceUuid The service that was written.
	 * @param characteristicUuid The characteristic that was written.
	 */
	public void onDataWritten(UUID serviceUuid, UUID characteristicUuid);
	
	/**
	 * On disconnect from the remote device.
	 */
	public void onDisconnected();
	
	/**
	 * Callback for the discovery of services.
	 * 
	 * @param status The discovery status, -1 if none was sent.
	 */
	public void onServicesDiscovered(int status);
}
