/*
 * Declares the firmware-update operations a controller offers: announcing an update, sending an
 * image with progress reporting, and stopping. Each comes with and without a request id.
 */
package com.cyleto.library.business;

import com.cyleto.library.callback.BluetoothOtaProgress;

import java.io.InputStream;

/**
 * Firmware update of the device.
 */
public interface CyletoDeviceOta extends ISCCBase {

    void isStartUpOta(int isUpStartUpOta, int requestId);

    void isStartUpOta(int isUpStartUpOta);

    void sendUpData(InputStream inputStream, String otaType, BluetoothOtaProgress bluetoothOtaProgress, int requestId);

    void sendUpData(InputStream inputStream, String otaType, BluetoothOtaProgress bluetoothOtaProgress);

    void stopUpgrade(int requestId);

    void stopUpgrade();
}
