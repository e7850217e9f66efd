/*
 * Singleton that sits between OnBluetoothCallback and the bound GATT service: calls from the app
 * go out through BleClient and ServiceGattOperations, and link events come back through the
 * StateListener and BleEventListener methods. gattOps is null between init and onReady and again
 * after a disconnect, so setup runs init, then initialize (deferred until onReady if need be),
 * then scan and connect. Successful service discovery sets handshaking and starts BleHandshake;
 * the next packet on the handshake characteristic is checked and either reports the link up or
 * resets it.
 */
package com.syretix.bluetooth.core;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.syretix.bluetooth.callback.OnBluetoothCallback;
import com.syretix.bluetooth.impl.SyretixBluetoothManager;
import com.syretix.bluetooth.protocol.BleHandshake;
import com.syretix.callback.BleEventListener;
import com.syretix.callback.StateListener;
import com.syretix.connection.BleClient;
import com.syretix.connection.ServiceGattOperations;

import java.util.List;
import java.util.UUID;

/**
 * The link manager behind SyretixBluetoothManager (BLE; SPP has no transport in the tree). It binds
 * the GATT service through BleClient, scans and connects through it, runs BleHandshake once the
 * services are discovered, and reports to OnBluetoothCallback: the link counts as up
 * (onServicesDiscovered) only after the unit's handshake reply checks out.
 */
public class BluetoothManager2 implements StateListener, BleEventListener {
    /**
     * Data on this characteristic counts as the handshake reply only while handshaking is true;
     * otherwise it is passed on like any other data.
     */
    private static final UUID HANDSHAKE_CHARACTERISTIC = UUID.fromString("0000fa01-0000-1000-8000-00805f9b34fb");
    /**
     * Created lazily by getInstance; the class-level lock keeps concurrent first calls from making
     * two.
     */
    private static BluetoothManager2 instance;
    private Context context;
    private OnBluetoothCallback callback;
    private int connectWay;
    private BleClient bleClient;
    private ServiceGattOperations gattOps;
    private BleHandshake handshake;
    /**
     * Remembers an initialize call made before onReady, which then carries it out.
     */
    private boolean initializeWanted;
    /**
     * Set on successful discovery; cleared by the first handshake reply, a reset or a disconnect,
     * so only one reply is verified per discovery.
     */
    private boolean handshaking;
    private BluetoothDevice currentDevice;
    /**
     * Unlike currentDevice it survives a disconnect, so onBluetoothDisconnection can still name
     * the device.
     */
    private String lastAddress;

    public static synchronized BluetoothManager2 getInstance() {
        if (instance == null) {
            instance = new BluetoothManager2();
        }
        return instance;
    }

    /** Binds the GATT service; it is usable from StateListener.onReady on. */
    public void init(Context context, OnBluetoothCallback callback, int connectWay) {
        this.context = context;
        this.callback = callback;
        this.connectWay = connectWay;
        this.handshake = new BleHandshake(this);
        this.gattOps = null; // the new client's service comes with onReady
        // Creating the client starts the bind; the service's operations arrive later through
        // onReady.
        this.bleClient = new BleClient(context, this);
    }

    /** Creates the scanner and event receiver, at once if the service is bound, else on onReady. */
    public void initialize() {
        if (gattOps == null) {
            initializeWanted = true;
        } else {
            // Hands this manager to the client as the listener for scan and link events.
            bleClient.connect(this);
        }
    }

    public void close() {
        // The timeout is cancelled first so it cannot fire on a link being torn down.
        if (handshake != null) {
            handshake.cancelTimeout();
        }
        if (gattOps != null) {
            gattOps.close();
        }
        if (bleClient != null) {
            bleClient.close();
        }
        // bleClient and gattOps are null after close, so init must run again before scanning or
        // connecting.
        bleClient = null;
        gattOps = null;
        currentDevice = null;
    }

    /** Scans for timeout ms. */
    public void startScan(long timeout) {
        bleClient.startScan(timeout);
    }

    public void stopScan() {
        bleClient.stopScan();
    }

    public void connect(BluetoothDevice device) {
        currentDevice = device;
        lastAddress = device.getAddress();
        // The handshake gets the address before the connection starts, since discovery on that
        // link begins the handshake.
        handshake.setDeviceAddress(lastAddress);
        // Needs gattOps, so it only works after onReady.
        gattOps.connect(lastAddress);
    }

    /** Drops the link; the disconnection comes back through onDisconnected. */
    public void resetConnection() {
        // Clearing handshaking first means a reply that still arrives goes to onBluetoothAvailable
        // instead of being verified.
        handshaking = false;
        handshake.cancelTimeout();
        if (gattOps != null) {
            gattOps.disconnect();
        }
    }

    /** Reports the connected device (null when there is none). */
    public void reportCurrentDevice() {
        callback.onBluetoothConnect(currentDevice);
    }

    public boolean isBleMode() {
        // Any connectWay other than the SPP constant counts as BLE.
        return connectWay != SyretixBluetoothManager.SPP_CONNECT_WAY;
    }

    /** The connected unit's GATT services. */
    public List getServices() {
        return gattOps == null ? null : gattOps.getServices();
    }

    public List getCharacteristics(BluetoothGattService service) {
        return gattOps.getCharacteristics(service);
    }

    public BluetoothGattService getService(UUID uuid) {
        return gattOps == null ? null : gattOps.getService(uuid);
    }

    public BluetoothGattCharacteristic getCharacteristic(BluetoothGattService service, UUID uuid) {
        return gattOps.getCharacteristic(service, uuid);
    }

    public BluetoothGattCharacteristic findCharacteristic(UUID serviceUuid, UUID characteristicUuid) {
        return gattOps == null ? null : gattOps.getCharacteristicFromService(serviceUuid, characteristicUuid);
    }

    /** Reports the phone's bonded devices. */
    public void reportBondedDevices() {
        // Android's system BluetoothManager, not this class; context comes from init.
        callback.onBluetoothSppBondedDevices(((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter().getBondedDevices());
    }

    public void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        gattOps.readCharacteristic(characteristic);
    }

    public void writeBytesCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data, String tag) {
        gattOps.writeCharacteristic(characteristic, data);
    }

    public void writeStringCharacteristic(BluetoothGattCharacteristic characteristic, String tag, String value) {
        gattOps.writeCharacteristicString(characteristic, value);
    }

    /** Writes to the characteristic if the connected unit has it. */
    public void writeBytesByUuid(UUID serviceUuid, UUID characteristicUuid, byte[] data, String tag) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, characteristicUuid);
        // A unit without the characteristic, or no bound service, makes this a silent no-op.
        if (characteristic != null) {
            gattOps.writeCharacteristic(characteristic, data);
        }
    }

    public void writeStringByUuid(UUID serviceUuid, UUID characteristicUuid, String value, String tag) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, characteristicUuid);
        if (characteristic != null) {
            gattOps.writeCharacteristicString(characteristic, value);
        }
    }

    public void setNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        gattOps.setNotification(characteristic, enable);
    }

    @Override
    public void onStateChanged(int state) {
        if (state == BleClient.STATE_DISCONNECTED) {
            // Only the disconnected state is acted on; the service's operations are dropped before
            // the disconnection is reported.
            gattOps = null;
            onDisconnected();
        }
    }

    @Override
    public void onReady(ServiceGattOperations serviceGatt) {
        gattOps = serviceGatt;
        // The app hears that the service started before any deferred initialize runs.
        callback.onStartService();
        if (initializeWanted) {
            initializeWanted = false;
            bleClient.connect(this);
        }
    }

    @Override
    public void onDeviceFound(BluetoothDevice device, int rssi, byte[] scanRecord) {
        callback.onBluetoothScanDevice(device, rssi, scanRecord);
    }

    @Override
    public void onConnected(String address, String deviceName) {
        callback.onBluetoothConnection(deviceName, address);
    }

    @Override
    public void onDataAvailable(UUID characteristicUuid, UUID serviceUuid, byte[] message) {
        if (handshaking && HANDSHAKE_CHARACTERISTIC.equals(characteristicUuid)) {
            handshaking = false;
            // Fewer than two bytes fails without calling verifyResponse, so a one-byte reply
            // resets the link. A passing check stops the timeout and only then reports the link as
            // up.
            if (message != null && message.length >= 2 && handshake.verifyResponse(message)) {
                handshake.cancelTimeout();
                callback.onServicesDiscovered();
            } else {
                resetConnection();
            }
        } else {
            // The callback takes the service UUID first, the reverse of the order this method
            // receives them in.
            callback.onBluetoothAvailable(serviceUuid, characteristicUuid, message);
        }
    }

    @Override
    public void onDataWritten(UUID serviceUuid, UUID characteristicUuid) {
        callback.onSyreTixCharacteristicWrite(serviceUuid, characteristicUuid);
    }

    @Override
    public void onDisconnected() {
        handshaking = false;
        handshake.cancelTimeout();
        currentDevice = null;
        // Reports the address from the last connect call, even though currentDevice has been
        // cleared.
        callback.onBluetoothDisconnection(lastAddress);
    }

    @Override
    public void onServicesDiscovered(int status) {
        // A failed discovery drops the link instead of starting the handshake.
        if (status != BluetoothGatt.GATT_SUCCESS) {
            resetConnection();
            return;
        }
        // handshaking is set before startHandshake so a reply arriving during that call is already
        // routed to verification.
        handshaking = true;
        handshake.startHandshake();
    }
}
