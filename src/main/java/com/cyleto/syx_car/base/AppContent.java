/*
 * Application object that sets up app-wide state when the process starts and hands it out through
 * getInstance. onCreate builds the preferences, the shared DataSave, the toast and the command
 * sender, loads the FM favourites, initialises LitePal, then starts one service and binds two. A
 * single ServiceConnection receives both binders and tells them apart by type. The saveData and
 * get methods use one private SharedPreferences file named after the package.
 */
package com.cyleto.syx_car.base;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.cyleto.syx_car.datactrl.DataSave;
import com.cyleto.syx_car.entity.FmFavMode;
import com.cyleto.syx_car.service.BlueToothService;
import com.cyleto.syx_car.service.BluetoothServiceCyleto;
import com.cyleto.syx_car.service.MusicServic;
import com.cyleto.syx_car.util.CustomToast;
import com.cyleto.syx_car.util.SendCommandToBluetoothScancochip;

import org.litepal.LitePal;

/**
 * The application: the shared state (userData), the global toast, the command sender, the saved
 * values, and the services, which it starts and binds when the app starts.
 */
public class AppContent extends Application {
    /**
     * Set in onCreate, so getInstance returns null before the Application has been created.
     */
    private static AppContent instance;
    public DataSave userData;
    public CustomToast mGlobalToast;
    public SendCommandToBluetoothScancochip sendComm;
    public BlueToothService btService;
    private SharedPreferences preferences;

    /**
     * MusicServic is handed to the screens through its static; BlueToothService becomes btService
     * and starts its link in BLE mode.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Both bindService calls share this connection; any binder that is not the music one
            // is cast to BlueToothService.CommIBinder.
            if (service instanceof MusicServic.CommBinder) {
                MusicServic.setMusicPlayService(((MusicServic.CommBinder) service).getService());
            } else {
                // btService stays null until this callback runs, which is after onCreate has
                // returned, so code that reads it early must check for null.
                btService = ((BlueToothService.CommIBinder) service).getCommunicationService();
                btService.initServiceReceive();
                btService.initPower(BlueToothService.ConnMethod.BLECONN);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    public static AppContent getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that code reached from the later steps can already call getInstance.
        instance = this;
        preferences = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        userData = new DataSave();
        mGlobalToast = new CustomToast(this);
        sendComm = SendCommandToBluetoothScancochip.getInstance();
        userData.fmFavList = FmFavMode.local2FmFavList();
        LitePal.initialize(this);
        startService(new Intent(this, BluetoothServiceCyleto.class));
        // BIND_AUTO_CREATE creates each service when it is bound; BluetoothServiceCyleto above is
        // started instead, so it is not tied to a binding.
        bindService(new Intent(this, MusicServic.class), connection, BIND_AUTO_CREATE);
        bindService(new Intent(this, BlueToothService.class), connection, BIND_AUTO_CREATE);
    }

    public void saveData(String key, int value) {
        // apply() updates the in-memory values at once and writes them to disk in the background.
        preferences.edit().putInt(key, value).apply();
    }

    public void saveData(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void saveData(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    /**
     * A key saved under another type makes this read throw ClassCastException.
     */
    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    /** Null when nothing is saved under the key. */
    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public float getFloat(String key) {
        // Returns 0 when nothing is saved under the key.
        return preferences.getFloat(key, 0f);
    }
}
