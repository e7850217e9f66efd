package com.cyleto.library.observable;

import java.util.Map;
import java.util.Observable;

/**
 * Hands each notification from the device to its observers (the parsers). The map holds "data"
 * (byte[]), "device" (BluetoothDevice) and "channl" (the characteristic's UUID).
 */
public class SccNotifyManage extends Observable {

    public void setData(Map<String, Object> map) {
        setChanged();
        notifyObservers(map);
    }
}
