/*
 * Android bound service that owns a single GATT link and runs its reads, characteristic writes and
 * descriptor writes strictly one after another. Callers queue GattOp closures through enqueue,
 * next starts one under the busy flag, and the gattCallback methods that end an operation call
 * done to clear the flag and start the following one. Link events and data go out as
 * package-restricted broadcasts. initialize must succeed before connect, and connect closes any
 * earlier link first, which also empties the queue.
 */
package com.syretix.ble.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * The GATT service that BleClient binds and ServiceGattOperations drives. It holds the one link,
 * runs its writes, descriptor writes and reads one at a time (each waits for the previous one's
 * callback), and reports the link's events as the com.example.bluetooth.le.ACTION_* broadcasts
 * that LeScanner's GattEventReceiver reads.
 */
public class BluetoothLeService extends Service {
    /**
     * Every action and extra name is this prefix plus a suffix, so receivers must build the same
     * full strings.
     */
    private static final String PREFIX = "com.example.bluetooth.le.";
    /**
     * The standard Client Characteristic Configuration descriptor, 0x2902 in the Bluetooth base
     * UUID.
     */
    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final IBinder binder = new ServiceBinder(this);
    /**
     * Operations not yet started, in FIFO order; queue and busy are changed only inside the
     * synchronized methods enqueue, next, done and close.
     */
    private final LinkedList<GattOp> queue = new LinkedList<>();
    /**
     * True from the moment an operation starts successfully until its completing callback calls
     * done.
     */
    private boolean busy;
    private BluetoothAdapter adapter;
    private BluetoothGatt gatt;

    /** One queued GATT operation; false when it could not start, so no callback will follow. */
    private interface GattOp {
        boolean run();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        close();
        super.onDestroy();
    }

    /**
     * Returns false when the system has no Bluetooth manager or adapter; connect refuses every
     * address until this has returned true.
     */
    public boolean initialize() {
        BluetoothManager manager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
        return adapter != null;
    }

    public boolean connect(String address) {
        if (adapter == null || address == null) {
            return false;
        }
        // Closing first drops the previous link and any queued operations, so at most one link
        // exists.
        close();
        // autoConnect false asks for a direct connection attempt; all results come back on
        // gattCallback.
        gatt = adapter.getRemoteDevice(address).connectGatt(this, false, gattCallback);
        return gatt != null;
    }

    /**
     * Leaves gatt open; it is closed when the STATE_DISCONNECTED callback arrives.
     */
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
        }
    }

    public synchronized void close() {
        // Pending operations are discarded without running, and busy is cleared because the
        // dropped link will not deliver the completing callback.
        queue.clear();
        busy = false;
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
    }

    public BluetoothGattService getService(UUID uuid) {
        return gatt == null ? null : gatt.getService(uuid);
    }

    public List getServices() {
        return gatt == null ? null : gatt.getServices();
    }

    public BluetoothGattCharacteristic getCharacteristic(UUID serviceUuid, UUID characteristicUuid) {
        BluetoothGattService service = getService(serviceUuid);
        return service == null ? null : service.getCharacteristic(characteristicUuid);
    }

    public void readCharacteristic(final BluetoothGattCharacteristic characteristic) {
        // Runs when its turn comes; onCharacteristicRead then reports the value and calls done.
        enqueue(() -> gatt.readCharacteristic(characteristic));
    }

    /** Turns notifications on or off locally, then writes the characteristic's CCCD in turn. */
    public void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean enable) {
        final BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        // If there is no link or enabling notifications locally fails, nothing is queued; with no
        // CCCD the local change still stands but nothing is written.
        if (gatt == null || !gatt.setCharacteristicNotification(characteristic, enable) || descriptor == null) {
            return;
        }
        final byte[] value = enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE;
        enqueue(() -> {
            // The value is set when the operation runs, not when it is queued, so two queued
            // toggles of the same descriptor object each write their own value.
            descriptor.setValue(value);
            return gatt.writeDescriptor(descriptor);
        });
    }

    public void enqueueWrite(final BluetoothGattCharacteristic characteristic, final byte[] data) {
        enqueue(() -> {
            // Set at run time for the same reason: a characteristic object shared by several
            // queued writes then carries only the value of the write now running.
            characteristic.setValue(data);
            return gatt.writeCharacteristic(characteristic);
        });
    }

    public void enqueueWrite(BluetoothGattCharacteristic characteristic, String data) {
        enqueueWrite(characteristic, data.getBytes());
    }

    // The range and part writes of ServiceGattOperations have no caller that gives them a meaning.
    public void enqueueWrite(BluetoothGattCharacteristic characteristic, int start, int end, int maxChars, int maxLength) {
    }

    public void enqueueWrite(BluetoothGattCharacteristic characteristic, int index, int maxLength, int characterBreak) {
    }

    private synchronized void enqueue(GattOp op) {
        queue.add(op);
        next();
    }

    private synchronized void next() {
        // An operation whose run returns false gets no callback, so busy is cleared and the next
        // one is tried at once. Example: queue [A fails, B starts] runs A, clears busy, runs B and
        // leaves busy set until B's callback.
        while (!busy && gatt != null && !queue.isEmpty()) {
            busy = true;
            if (!queue.poll().run()) {
                busy = false;
            }
        }
    }

    /**
     * Called from the read, write and descriptor-write callbacks, each of which ends one queued
     * operation.
     */
    private synchronized void done() {
        busy = false;
        next();
    }

    private void broadcast(Intent intent) {
        // Restricts delivery to receivers in this app's own package.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void dataAvailable(BluetoothGattCharacteristic characteristic, byte[] value) {
        Intent intent = new Intent(PREFIX + "ACTION_DATA_AVAILABLE");
        intent.putExtra(PREFIX + "EXTRA_UUID", characteristic.getUuid());
        intent.putExtra(PREFIX + "EXTRA_SERVICE_UUID", characteristic.getService().getUuid());
        intent.putExtra(PREFIX + "EXTRA_DATA", value);
        broadcast(intent);
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // On connect the device's address and name are broadcast, then service discovery
            // starts; its result arrives in onServicesDiscovered. The status argument is not
            // checked here.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Intent intent = new Intent(PREFIX + "ACTION_GATT_CONNECTED");
                intent.putExtra(PREFIX + "EXTRA_DATA", g.getDevice().getAddress());
                intent.putExtra(PREFIX + "EXTRA_NAME", g.getDevice().getName());
                broadcast(intent);
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Closing here releases the GATT object even when an attempt failed before it ever
                // connected, and resets the queue for the next link.
                close();
                broadcast(new Intent(PREFIX + "ACTION_GATT_DISCONNECTED"));
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            Intent intent = new Intent(PREFIX + "ACTION_GATT_SERVICES_DISCOVERED");
            // The raw discovery status is passed on; receivers decide what a failure means.
            intent.putExtra(PREFIX + "EXTRA_DATA", status);
            broadcast(intent);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                dataAvailable(characteristic, characteristic.getValue());
            }
            // done runs whatever the status, so a failed read still lets the queue advance.
            done();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Notifications are not queued operations, so there is no done call here.
            dataAvailable(characteristic, characteristic.getValue());
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Intent intent = new Intent(PREFIX + "ACTION_DATA_WRITE");
                intent.putExtra(PREFIX + "EXTRA_SERVICE_UUID", characteristic.getService().getUuid());
                intent.putExtra(PREFIX + "EXTRA_UUID", characteristic.getUuid());
                broadcast(intent);
            }
            done();
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            // The write status is ignored; this callback only releases the queue.
            done();
        }
    };
}
