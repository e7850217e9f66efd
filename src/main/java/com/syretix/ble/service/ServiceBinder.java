package com.syretix.ble.service;

import android.os.Binder;

/**
 * Binder that BluetoothLeService hands to BleServiceConnection, in the same process.
 */
public class ServiceBinder extends Binder {
    private final BluetoothLeService service;

    ServiceBinder(BluetoothLeService service) {
        this.service = service;
    }

    public BluetoothLeService getService() {
        return service;
    }
}
