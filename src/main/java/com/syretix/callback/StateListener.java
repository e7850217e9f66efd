package com.syretix.callback;

import com.syretix.connection.ServiceGattOperations;

/**
 * Receives callbacks and state changes.
 */
public interface StateListener {
	/**
	 * BleClient.STATE_CONNECTED or STATE_DISCONNECTED. Only STATE_DISCONNECTED is sent, when the
	 * bound service is lost.
	 */
	public void onStateChanged(int state);
	/**
	 * Called each time the service binding connects, with a new wrapper.
	 */
	public void onReady(ServiceGattOperations serviceGatt);
}
