/*
 * Registers with the notification manager when built, so every notification reaches update. The
 * channel UUID then picks between full decoding through ParseData and passing the bytes on
 * untouched.
 */
package com.cyleto.library.observable;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyleto.library.bean.ScancochipMsg;
import com.cyleto.library.constant.SCCAction;
import com.cyleto.library.ctrl.ParseData;
import com.cyleto.library.service.SCCCommunication;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;

/**
 * Parses the device's protocol packets (FFF2) into broadcasts. Packets on a custom notify channel
 * go out whole as DEVICE_CUSTOM_CTRL; the OTA channel (FFF8) is SccOtaParseData's.
 */
public class SccParseData implements Observer {
    private ParseData parseData;
    private LocalBroadcastManager localBroadcast;

    public SccParseData(SccNotifyManage manage, Context context) {
        parseData = new ParseData(context);
        localBroadcast = LocalBroadcastManager.getInstance(context);
        manage.addObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        Map<String, Object> map = (Map<String, Object>) arg;
        UUID channel = (UUID) map.get("channl");
        byte[] data = (byte[]) map.get("data");
        BluetoothDevice device = (BluetoothDevice) map.get("device");
        if (SCCCommunication.UUID_FF2_BLE.equals(channel)) {
            try {
                // The exception is only logged, so callers never learn that a packet failed to
                // decode.
                parseData.Resolve(data, device);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (!SCCCommunication.UUID_FF8_BLE.equals(channel)) {
            Intent intent = new Intent(SCCAction.DEVICE_CUSTOM_CTRL);
            // The payload is the raw byte array, unparsed. Receivers read it from getObj() and the
            // sending device from getDevice().
            intent.putExtra(SCCAction.DEVICE_CUSTOM_CTRL, new ScancochipMsg(data, device));
            localBroadcast.sendBroadcast(intent);
        }
    }
}
