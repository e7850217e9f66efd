package com.cyleto.library.service;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.cyleto.library.bean.ScancochipDevice;
import com.cyleto.library.callback.BluetoothOtaProgress;
import com.cyleto.library.callback.DataTransform;
import com.cyleto.library.callback.SCCBluetoothCallback;

import java.io.InputStream;
import java.util.List;

/**
 * SPP transport.
 */
public class BluetoothSppService implements DataTransform {

    public BluetoothSppService(Context context) {
    }

    public void setBluetoothCallback(SCCBluetoothCallback bluetoothCallback) {
    }

    public void startSearch(long timeout) {
    }

    public void stopSearch() {
    }

    public void connect(BluetoothDevice device) {
    }

    public boolean disconnect(int requestId) {
        return false;
    }

    public void clean() {
    }

    public void cleanAll() {
    }

    public void openBluetooth() {
    }

    public void closeBluetooth() {
    }

    public List<ScancochipDevice> getBoundDevice() {
        return null;
    }

    public void setCustomNotify() {
    }

    @Override
    public void sendData(String data, int requestId) {
    }

    @Override
    public void sendData(String channel, byte[] data, int requestId) {
    }

    @Override
    public void sendOtaInfo(InputStream inputStream, String otaType, BluetoothOtaProgress progress, int requestId) {
    }
}
