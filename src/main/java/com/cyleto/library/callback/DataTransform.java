package com.cyleto.library.callback;

import java.io.InputStream;

/**
 * The send side of a transport (BLE or SPP): every controller hands its commands to it.
 */
public interface DataTransform {

    /**
     * @param data      a protocol command as SendDataTransform.transForm gives it
     * @param requestId the request id (0 when the caller has none)
     */
    void sendData(String data, int requestId);

    /**
     * Writes raw bytes to a named channel: BT_OTA_CTRL, BT_OTA_SEND, TEST_BOX or the short uuid
     * of a custom channel such as "FFF3".
     */
    void sendData(String channel, byte[] data, int requestId);

    /**
     * Sends a firmware image to the device, reporting through progress.
     */
    void sendOtaInfo(InputStream inputStream, String otaType, BluetoothOtaProgress progress, int requestId);
}
