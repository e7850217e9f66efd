/*
 * Passes each scan result from the adapter straight to its LeScanner's current listener, read at
 * the time of each result.
 */
package com.syretix.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

class LeScanForwarder implements BluetoothAdapter.LeScanCallback {
	final LeScanner scanner;

	LeScanForwarder(LeScanner scanner) {
		this.scanner = scanner;
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		scanner.listener.onDeviceFound(device, rssi, scanRecord);
	}
}
