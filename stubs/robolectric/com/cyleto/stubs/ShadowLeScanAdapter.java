/*
 * Stand-in for Android's part in an LE scan started with BluetoothAdapter.startLeScan (as
 * ScanBTActivity does), which Robolectric only records: as on Android, the scan runs through the
 * adapter's BluetoothLeScanner, so the advertisements it holds (SccUnit's) reach the
 * LeScanCallback. robolectric.properties registers it.
 */
package com.cyleto.stubs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@Implements(BluetoothAdapter.class)
public class ShadowLeScanAdapter extends ShadowBluetoothAdapter {
    private final Map<BluetoothAdapter.LeScanCallback, ScanCallback> scans = new HashMap<>();

    @Override
    @Implementation
    protected boolean startLeScan(UUID[] serviceUuids, BluetoothAdapter.LeScanCallback callback) {
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (!super.startLeScan(serviceUuids, callback) || scanner == null) {
            return false;
        }
        ScanCallback scan = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                callback.onLeScan(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
            }
        };
        scans.put(callback, scan);
        scanner.startScan(scan);
        return true;
    }

    @Override
    @Implementation
    protected void stopLeScan(BluetoothAdapter.LeScanCallback callback) {
        super.stopLeScan(callback);
        ScanCallback scan = scans.remove(callback);
        BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
        if (scan != null && scanner != null) {
            scanner.stopScan(scan);
        }
    }
}
