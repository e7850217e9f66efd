/*
 * Singleton front end for the power layer: init builds a BluetoothPowerManager and hands it the
 * context, listener and connection way, and the other methods forward to that manager. Until init
 * runs, manager is null and every method other than getInstance and init throws
 * NullPointerException.
 */
package com.syretix.power.cwpower;

import android.content.Context;

import com.syretix.power.callback.BlueToothCallback;
import com.syretix.power.model.BWCom;
import com.syretix.power.model.BWNotify;
import com.powersdk.core.bluetooth.BluetoothPowerManager;

public class CwBluetoothPower {
    private static CwBluetoothPower instance;
    private BluetoothPowerManager manager;
    private DevicePowerControl devicePowerControl;

    public static synchronized CwBluetoothPower getInstance() {
        if (instance == null) {
            instance = new CwBluetoothPower();
        }
        return instance;
    }

    public void addNotify(BWNotify bWNotify) {
        this.manager.addNotify(bWNotify);
    }

    public void addWrite(BWCom bWCom) {
        this.manager.addWrite(bWCom);
    }

    /**
     * Built from the manager present at the first call and then cached; a later init replaces
     * manager but not this wrapper.
     */
    public DevicePowerControl getDevicePowerControl() {
        if (this.devicePowerControl == null) {
            this.devicePowerControl = new DevicePowerControl(this.manager.getBluetoothManager());
        }
        return this.devicePowerControl;
    }

    public SyretixPowerControl getPowerControl() {
        return this.manager.getPowerControl();
    }

    public void init(Context context, BlueToothCallback blueToothCallback, int connectWay) {
        this.manager = new BluetoothPowerManager();
        this.manager.init(context, blueToothCallback, connectWay);
    }

    public void onDestroy() {
        this.manager.onDestroy();
    }
}
