/*
 * Gives the app one process-wide entry point for Bluetooth work and forwards each call, unchanged,
 * to the BluetoothManager2 instance fetched when the singleton was built. config hands the
 * context, the OnBluetoothCallback listener and the connection way to the connector's init, and
 * init calls its initialize; neither method checks whether the other has run. Some results, such
 * as the current device and the bonded devices, come back through the listener rather than as
 * return values.
 */
package com.syretix.bluetooth.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;

import com.syretix.bluetooth.callback.OnBluetoothCallback;
import com.syretix.bluetooth.core.BluetoothManager2;

import java.util.List;
import java.util.UUID;

public class SyretixBluetoothManager {
    /**
     * Values for the connectWay argument of config; this class passes them on without checking
     * them.
     */
    public static final int AUTO_CONNECT_WAY = 0;
    public static final int BLE_CONNECT_WAY = 1;
    public static final int SPP_CONNECT_WAY = 2;
    /**
     * Created lazily by getInstance and never cleared here, so the object lives for the rest of
     * the process.
     */
    private static SyretixBluetoothManager instance;
    /**
     * Fetched once when the singleton is built, so every method here talks to that same connector.
     */
    private BluetoothManager2 connector = BluetoothManager2.getInstance();

    private SyretixBluetoothManager() {
    }

    /**
     * synchronized keeps two threads from each creating an instance on the first call.
     */
    public static synchronized SyretixBluetoothManager getInstance() {
        if (instance == null) {
            instance = new SyretixBluetoothManager();
        }
        return instance;
    }

    public void config(Context context, OnBluetoothCallback onBluetoothCallback, int connectWay) {
        this.connector.init(context, onBluetoothCallback, connectWay);
    }

    public void init() {
        this.connector.initialize();
    }

    /**
     * Closes the connector but keeps this singleton and its connector reference, so later calls
     * still reach the same connector object.
     */
    public void onDestroy() {
        this.connector.close();
    }

    public void startScan(long timeout) {
        this.connector.startScan(timeout);
    }

    public void stopScan() {
        this.connector.stopScan();
    }

    public void connect(BluetoothDevice bluetoothDevice) {
        this.connector.connect(bluetoothDevice);
    }

    public void disConnect() {
        this.connector.resetConnection();
    }

    /**
     * Reports the connected device through OnBluetoothCallback.onBluetoothConnect.
     */
    public void getCurrentConnect() {
        this.connector.reportCurrentDevice();
    }

    public boolean getIsBle() {
        return this.connector.isBleMode();
    }

    public List getServices() {
        return this.connector.getServices();
    }

    public List getGattCharacteristics(BluetoothGattService bluetoothGattService) {
        return this.connector.getCharacteristics(bluetoothGattService);
    }

    public BluetoothGattService getService(UUID uuid) {
        return this.connector.getService(uuid);
    }

    /**
     * Looks up within a service object already in hand; the overload below passes both UUIDs to
     * findCharacteristic instead.
     */
    public BluetoothGattCharacteristic getCharacteristic(BluetoothGattService bluetoothGattService, UUID uuid) {
        return this.connector.getCharacteristic(bluetoothGattService, uuid);
    }

    public BluetoothGattCharacteristic getCharacteristic(UUID serviceUuid, UUID characterUuid) {
        return this.connector.findCharacteristic(serviceUuid, characterUuid);
    }

    /**
     * Reports the bonded devices through OnBluetoothCallback.onBluetoothSppBondedDevices.
     */
    public void getBluetoothSppBondedDevices() {
        this.connector.reportBondedDevices();
    }

    public void readValue(BluetoothGattCharacteristic bluetoothGattCharacteristic) {
        this.connector.readCharacteristic(bluetoothGattCharacteristic);
    }

    /**
     * The byte overloads take tag last, the string overload on a characteristic takes tag before
     * the value, and the UUID string overload takes it last again; swapped String arguments still
     * compile.
     */
    public void write(BluetoothGattCharacteristic bluetoothGattCharacteristic, byte[] data, String tag) {
        this.connector.writeBytesCharacteristic(bluetoothGattCharacteristic, data, tag);
    }

    public void write(BluetoothGattCharacteristic bluetoothGattCharacteristic, String tag, String writeValue) {
        this.connector.writeStringCharacteristic(bluetoothGattCharacteristic, tag, writeValue);
    }

    public void write(UUID serviceUuid, UUID characterUuid, byte[] data, String tag) {
        this.connector.writeBytesByUuid(serviceUuid, characterUuid, data, tag);
    }

    public void write(UUID serviceUuid, UUID characterUuid, String writeValue, String tag) {
        this.connector.writeStringByUuid(serviceUuid, characterUuid, writeValue, tag);
    }

    public void setCharacteristicNotification(BluetoothGattCharacteristic bluetoothGattCharacteristic, boolean enable) {
        this.connector.setNotification(bluetoothGattCharacteristic, enable);
    }
}
