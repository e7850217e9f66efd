package com.syretix.connection;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.syretix.ble.service.BluetoothLeService;
import com.syretix.callback.BleEventListener;
import com.syretix.callback.StateListener;

/**
 * Ble state changes and errors are handled through the StateListener,
 * everything else goes through the BleEventListener.
 * 
 * connect() creates the scanner, then startScan() and stopScan()
 * control the scanning for devices.
 * 
 * @see StateListener
 * @see BleEventListener
 */
public class BleClient {
	
	/**
	 * State codes passed to StateListener.onStateChanged.
	 */
	public static int STATE_CONNECTED = 1;
	public static int STATE_DISCONNECTED = 2;
	
	private final ServiceConnection connection = new BleServiceConnection(this);
	private LeScanner scanner;
	private Context context;
	
	/**
	 * Null until onServiceConnected runs, and set back to null by close() or when the service is
	 * lost.
	 */
	BluetoothLeService service;
	StateListener listener;

	/**
	 * Constructor requires a context and a stateListener
	 * so it can react to state changes. 
	 */
	public BleClient(Context context, StateListener listener) {
		this.context = context;
		this.listener = listener;
		
		Intent gattServiceIntent = new Intent(this.context, BluetoothLeService.class);
		// Binding is asynchronous. The service is only usable after listener.onReady, and close()
		// must unbind through this same application context.
		context.getApplicationContext().bindService(gattServiceIntent, connection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Stops the scanning for device.
	 */
	public void stopScan() {
		// Does nothing until connect() has created the scanner.
		if (scanner != null) {
			scanner.setScanning(false, 0);
		}
	}
	
	/**
	 * Scans for devices and stops scanning after the given scan period.
	 */
	public void startScan(long scanPeriod) {
		if (scanner != null) {
			scanner.setScanning(true, scanPeriod);
		}
	}
	
	/**
	 * Initializes the service and creates the scanner that reports to the given listener.
	 * 
	 * @param eventListener Receives the device and GATT events.
	 * @return False if the service could not be initialized.
	 */
	public boolean connect(BleEventListener eventListener) {
		// Call only after onReady; before that service is null and this throws
		// NullPointerException.
		if (!service.initialize()) {
            return false;
        }

		// Each new LeScanner registers its own broadcast receiver on the context, so the earlier
		// scanner's receiver is unregistered first.
		if (scanner != null) {
			scanner.unregisterReceiver();
		}
		scanner = new LeScanner(context, eventListener);
		
		return true;
	}
	
	/**
	 * @return If the client is currently scanning for devices.
	 */
	public boolean isScanning() {
		if (scanner != null) {
			return scanner.isScanning();
		}
		return false;
	}
	
	/**
	 * Unbinds the service and unregisters the event receiver.
	 */
	public void close() {
		// The service was bound through the application context
		context.getApplicationContext().unbindService(connection);
		if (scanner != null) {
			scanner.unregisterReceiver();
		}
		service = null;
	}
}
