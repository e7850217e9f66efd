/*
 * Holds one method that takes a local broadcast manager, a single byte and a Bluetooth device,
 * with an empty body.
 */
package com.cyleto.library.observable;

import android.bluetooth.BluetoothDevice;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SccParseKey {

    public void parseKeyValue(LocalBroadcastManager manager, byte value, BluetoothDevice device) {
    }
}
