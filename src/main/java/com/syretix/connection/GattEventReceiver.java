/*
 * Turns the GATT broadcast actions into BleEventListener calls on the listener of the LeScanner
 * that registered it. LeScanner's intent filter lists the same five actions, and an intent with
 * any other action is ignored.
 */
package com.syretix.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.UUID;

class GattEventReceiver extends BroadcastReceiver {
	final LeScanner scanner;

	GattEventReceiver(LeScanner scanner) {
		this.scanner = scanner;
	}

	/**
	 * Receives the broadcasts of the GATT service and forwards each one,
	 * with the data of its intent, to the matching listener callback.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
			// The address comes from EXTRA_DATA and the name from EXTRA_NAME.
			scanner.listener.onConnected(intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA"), intent.getStringExtra("com.example.bluetooth.le.EXTRA_NAME"));
        } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED".equals(action)) {
        	scanner.listener.onDisconnected();
        } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
        	// Here EXTRA_DATA holds an int status, and -1 is passed when that extra is absent.
        	scanner.listener.onServicesDiscovered(intent.getIntExtra("com.example.bluetooth.le.EXTRA_DATA", -1));
        } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
        	// The characteristic UUID comes first here and the service UUID second, matching the
        	// onDataAvailable parameters.
        	scanner.listener.onDataAvailable((UUID) intent.getSerializableExtra("com.example.bluetooth.le.EXTRA_UUID"), (UUID) intent.getSerializableExtra("com.example.bluetooth.le.EXTRA_SERVICE_UUID"), intent.getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA"));
        } else if ("com.example.bluetooth.le.ACTION_DATA_WRITE".equals(action)) {
        	// The order is reversed from onDataAvailable: service UUID first, then characteristic
        	// UUID, matching the onDataWritten parameters.
        	scanner.listener.onDataWritten((UUID) intent.getSerializableExtra("com.example.bluetooth.le.EXTRA_SERVICE_UUID"), (UUID) intent.getSerializableExtra("com.example.bluetooth.le.EXTRA_UUID"));
        }
	}
}
