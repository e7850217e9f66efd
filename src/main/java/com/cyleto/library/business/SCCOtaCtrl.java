/*
 * Drives a device firmware upgrade over the DataTransform link. isStartUpOta sends a "BT_OTA_CTRL"
 * frame led by 0x01. sendUpData hands the image stream and progress callback to the transform.
 * stopUpgrade sends 0x02, then posts a local broadcast. setTransform must be called before any
 * command, and setContext before stopUpgrade. Overloads without a requestId pass 0.
 */
package com.cyleto.library.business;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyleto.library.callback.BluetoothOtaProgress;
import com.cyleto.library.callback.DataTransform;

import java.io.InputStream;

/**
 * OTA控制类
 * 直接提供业务接口，以供客户使用
 *
 */
public class SCCOtaCtrl implements CyletoDeviceOta {
    /**
     * Set by setTransform; every sending method dereferences it.
     */
    private DataTransform transform;
    /**
     * stopUpgrade needs this to get the LocalBroadcastManager. It is set through setContext, which
     * is not part of CyletoDeviceOta.
     */
    private Context context;

    /**
     * 用于ota功能启动
     *
     * @param isUpStartUpOta  1 开启ota
     * @param requestId       该命令请请求的ID
     *
     */
    @Override
    public void isStartUpOta(int isUpStartUpOta, int requestId) {
        // The first byte 0x01 selects start and the second is the caller's flag cast to a byte, so
        // passing 1 sends {0x01, 0x01}.
        transform.sendData("BT_OTA_CTRL", new byte[]{0x01, (byte) isUpStartUpOta}, requestId);
    }

    /**
     * 用于ota功能启动
     *
     * @param isUpStartUpOta  1 开启ota
     *
     */
    @Override
    public void isStartUpOta(int isUpStartUpOta) {
        isStartUpOta(isUpStartUpOta, 0);
    }

    /**
     * 启动ota
     *
     * @param inputStream      inputStream
     * @param bluetoothOtaProgress ota 回调
     */
    @Override
    public void sendUpData(InputStream inputStream, String otaType, BluetoothOtaProgress bluetoothOtaProgress, int requestId) {
        transform.sendOtaInfo(inputStream, otaType, bluetoothOtaProgress, requestId);
    }

    @Override
    public void sendUpData(InputStream inputStream, String otaType, BluetoothOtaProgress bluetoothOtaProgress) {
        sendUpData(inputStream, otaType, bluetoothOtaProgress, 0);
    }

    /**
     * 停止ota
     *
     * @param requestId 该命令请请求的ID
     *
     */
    @Override
    public void stopUpgrade(int requestId) {
        // Needs context from setContext, which is not part of CyletoDeviceOta.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent();
        // The stop frame goes out before the broadcast.
        transform.sendData("BT_OTA_CTRL", new byte[]{0x02}, requestId);
        intent.setAction("DEVICE_UPGRADE_FAILED_RETRY");
        // LocalBroadcastManager delivers this only within the app's own process.
        intent.putExtra("isRetry", false);
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * 停止ota
     */
    @Override
    public void stopUpgrade() {
        stopUpgrade(0);
    }

    //=======================================公共方法===========================================

    @Override
    public void setTransform(DataTransform transform) {
        this.transform = transform;
    }

    /**
     * Only stopUpgrade reads this context.
     */
    public void setContext(Context context) {
        this.context = context;
    }
}
