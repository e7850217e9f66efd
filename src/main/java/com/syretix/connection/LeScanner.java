/*
 * Runs BLE scanning and the event routing for one listener. The constructor registers a
 * GattEventReceiver for GATT broadcasts and looks up the adapter; setScanning starts or stops a
 * scan whose results LeScanForwarder passes to the listener. Starting also posts a ScanTimeoutTask
 * on the handler, which stops the scan when the period ends. The receiver stays registered until
 * unregisterReceiver, and a second call throws because it is no longer registered.
 */
package com.syretix.connection;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;

import com.syretix.callback.BleEventListener;

public class LeScanner {
	private Context context;
	private Handler handler;
	
	BluetoothAdapter.LeScanCallback scanCallback;
	BleEventListener listener;
	BluetoothAdapter adapter;
	/**
	 * Set and cleared by scanLeDevices, cleared also by ScanTimeoutTask; isScanning reports it.
	 */
	boolean scanning;
	
	private final BroadcastReceiver receiver = new GattEventReceiver(this);
		
	public LeScanner(Context context, BleEventListener eventListener) {
		this.scanCallback = new LeScanForwarder(this);
		
		this.context = context;
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts from within this app.
		this.context.registerReceiver(receiver, buildIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
		this.listener = eventListener;
		
		final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = bluetoothManager.getAdapter();
        
        // The no-argument Handler binds to the calling thread's Looper, so the constructor must
        // run on a thread that has one, and the timeout runs there.
        handler = new Handler();
	}
	
	private void scanLeDevices(final boolean enable, long scanPeriod) {
        // Timeout is scanPeriod ms, or 10 ms when scanPeriod <= 0. Each call removes the timeout
        // that an earlier call posted, so each scan runs for its own period.
        handler.removeCallbacksAndMessages(null);
        if (enable) {
        	
        	// Stops scanning after a pre-defined scan period.
            handler.postDelayed(new ScanTimeoutTask(this), scanPeriod > 0 ? scanPeriod : 10);
            scanning = true;
            adapter.startLeScan(scanCallback);
        } else {
            scanning = false;
            adapter.stopLeScan(scanCallback);
        }
	  }
	  
	  private static IntentFilter buildIntentFilter() {
		IntentFilter filter = new IntentFilter();
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        filter.addAction("com.example.bluetooth.le.ACTION_DATA_WRITE");
        filter.addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        filter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
		return filter;
	}

	public void unregisterReceiver() {
		context.unregisterReceiver(receiver);
	}

	public void setScanning(boolean enable, long scanPeriod) {
		scanLeDevices(enable, scanPeriod);
	}

	public boolean isScanning() {
		return scanning;
	}

}
