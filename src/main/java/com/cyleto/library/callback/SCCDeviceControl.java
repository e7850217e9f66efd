/*
 * Transport-independent operations: timed search, connect and disconnect, dropping pending work
 * (clean) or everything (cleanAll), switching the adapter on and off, and listing bonded devices.
 */
package com.cyleto.library.callback;

import android.bluetooth.BluetoothDevice;

import com.cyleto.library.bean.ScancochipDevice;

import java.util.List;

/**
 * Search, connection and adapter control, the same for every transport.
 */
public interface SCCDeviceControl {

    void startSearch(long timeout);

    void stopSearch();

    void connect(BluetoothDevice device);

    boolean disconnect(int requestId);

    boolean disconnect();

    void clean();

    void cleanAll();

    void openBluetooth();

    void closeBluetooth();

    List<ScancochipDevice> getBoundDevice();
}
