package com.cyleto.library.bean;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;

/**
 * The extra of every broadcast from the device: a payload (int[], Integer, Boolean, Float,
 * String, Map, MusicNameInfo, RadioInfo or byte[]) and the device it came from.
 */
public class ScancochipMsg implements Serializable {
    private Object obj;
    /**
     * BluetoothDevice is not Serializable; local broadcasts pass the object itself.
     */
    private transient BluetoothDevice device;

    public ScancochipMsg(Object obj, BluetoothDevice device) {
        this.obj = obj;
        this.device = device;
    }

    public ScancochipMsg(BluetoothDevice device) {
        this(null, device);
    }

    public Object getObj() {
        return obj;
    }

    public BluetoothDevice getDevice() {
        return device;
    }
}
