/*
 * Completes the binding started in the BleClient constructor: on connect it stores the bound
 * service in the client and hands a ServiceGattOperations wrapper to the StateListener; on
 * disconnect it clears the service and reports STATE_DISCONNECTED.
 */
package com.syretix.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.syretix.ble.service.ServiceBinder;

class BleServiceConnection implements ServiceConnection {
	final BleClient client;

	BleServiceConnection(BleClient client) {
		this.client = client;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		
		client.service = ((ServiceBinder) binder).getService();
		
		ServiceGattOperations serviceGatt = new ServiceGattOperations(client.service);
		client.listener.onReady(serviceGatt);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		client.service = null;
		client.listener.onStateChanged(BleClient.STATE_DISCONNECTED);
	}
}
