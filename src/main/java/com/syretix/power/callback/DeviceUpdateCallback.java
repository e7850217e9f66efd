/*
 * Receives DeviceUpdateTask's upload progress as rounded percentages, reaching 100 on the last
 * packet.
 */
package com.syretix.power.callback;

public interface DeviceUpdateCallback {
    void onProgress(int progress);
}
