package com.cyleto.library.callback;

import android.bluetooth.BluetoothDevice;

import com.cyleto.library.bean.ScancochipDevice;

/**
 * What the library reports to its user about scanning and the link.
 */
public interface SCCBluetoothCallback {

    /**
     * One device found by a search.
     */
    void onSecan(ScancochipDevice device);

    void onServicesDiscovered(BluetoothDevice device);

    /**
     * @param newState 0 connected, 1 link lost after a connection, 2 connection failed
     */
    void connectState(int newState, BluetoothDevice bluetoothDevice);
}
