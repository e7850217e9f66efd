/*
 * Opens a Bluetooth link to the device and sends it commands. The constructor picks one transport,
 * a BluetoothBleService or a BluetoothSppService, and stores it in `transform`. Link calls
 * (search, connect, disconnect, clean, power, bound devices) go through a switch on `mode` to that
 * service. Device commands build a string from a CyletoProtocol command id, with an optional
 * payload, through SendDataTransform, and hand it with a requestId to `transform.sendData`, so
 * they work the same over either transport. Named custom write and notify channels are kept in two
 * maps; the write map serves setDeviceCustom.
 */
package com.cyleto.library.ctrl;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;

import com.cyleto.library.bean.ScancochipDevice;
import com.cyleto.library.business.CyletoDeviceConfig;
import com.cyleto.library.callback.DataTransform;
import com.cyleto.library.callback.SCCBluetoothCallback;
import com.cyleto.library.callback.SCCDeviceControl;
import com.cyleto.library.constant.CyletoProtocol;
import com.cyleto.library.constant.SCCAction;
import com.cyleto.library.service.BluetoothBleService;
import com.cyleto.library.service.BluetoothSppService;
import com.cyleto.library.utility.KeyValueCalculation;
import com.cyleto.library.utility.SendDataTransform;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BluetoothCtrl implements SCCDeviceControl, CyletoDeviceConfig {
    /**
     * The three values the constructor accepts for its mode argument. After construction, `mode`
     * holds only one of these.
     */
    public static final int DEFULT_CONNECT = 0x00;
    public static final int BLE_CONNECT = 0x01;
    public static final int SPP_CONNECT = 0x02;
    /**
     * Set only in the constructor. Every routing switch handles DEFULT_CONNECT and BLE_CONNECT the
     * same way.
     */
    private int mode = DEFULT_CONNECT;
    /**
     * Whichever service the constructor built. Every command method sends through it. It is
     * public, so reassigning it redirects commands but not the link calls, which use bleService or
     * sppService directly.
     */
    public DataTransform transform;
    /**
     * Exactly one of these two is created by the constructor and the other stays null, so each
     * routing switch must pick the branch that matches `mode`.
     */
    private BluetoothBleService bleService;
    private BluetoothSppService sppService;
    private SCCBluetoothCallback bluetoothCallback;
    /**
     * Maps a custom command name to its write channel. addCustomComm fills it and setDeviceCustom
     * reads it.
     */
    private Map<String, String> customList = new HashMap<>();
    /**
     * Maps a custom notify name to its channel. addCustomNotify fills it, and the BLE disconnect
     * path clears it together with customList.
     */
    private Map<String, String> customNotifyList = new HashMap<>();

    /**
     * You need to specify the type of connection and the callback
     *
     * @param context
     * @param mode    DEFULT_CONNECT Use ble Connection by Default
     *                BLE_CONNECT use ble Connection
     *                SPP_CONNECT use spp Connection
     */
    public BluetoothCtrl(Context context, int mode, SCCBluetoothCallback callback) {
        // Stored before the switch so that the default branch can overwrite it with
        // DEFULT_CONNECT.
        this.mode = mode;
        bluetoothCallback = callback;
        switch (mode) {
            case BLE_CONNECT:
                // API level 18 is the first Android release with the Bluetooth Low Energy APIs.
                // Throwing here means no instance ever exists without a service.
                if (Build.VERSION.SDK_INT < 18)
                    throw new RuntimeException("This phone nonsupport Bluetooth Low Energy device");
                bleService = new BluetoothBleService(context);
                transform = bleService;
                // The caller's callback goes to the service, so connection events and replies are
                // delivered by the service, not by this class.
                bleService.setBluetoothCallback(bluetoothCallback);
                break;
            case SPP_CONNECT:
                sppService = new BluetoothSppService(context);
                transform = sppService;
                sppService.setBluetoothCallback(bluetoothCallback);
                break;
            case DEFULT_CONNECT:
            // Any mode value other than SPP_CONNECT gets a BLE connection here, and is kept as
            // DEFULT_CONNECT so that every call goes to it.
            default:
                if (Build.VERSION.SDK_INT < 18)
                    throw new RuntimeException("This phone nonsupport Bluetooth Low Energy device");
                // Normalises any unknown mode value so the later switches, which have no separate
                // branch for it, still reach bleService.
                this.mode = DEFULT_CONNECT;
                bleService = new BluetoothBleService(context);
                transform = bleService;
                bleService.setBluetoothCallback(bluetoothCallback);
                break;
        }
    }

    @Override
    public void startSearch(long timeout) {
        // Routes to the service chosen at construction. The SDK check below always passes, because
        // the constructor throws below API 18 in the BLE modes.
        switch (mode) {
            case DEFULT_CONNECT:
            case BLE_CONNECT:
                if (Build.VERSION.SDK_INT >= 18)
                    bleService.startSearch(timeout);
                break;
            case SPP_CONNECT:
            default:
                sppService.startSearch(timeout);
                break;
        }
    }

    @Override
    public void stopSearch() {
        switch (mode) {
            case DEFULT_CONNECT:
            case BLE_CONNECT:
                if (Build.VERSION.SDK_INT >= 18)
                    bleService.stopSearch();
                break;
            case SPP_CONNECT:
            default:
                sppService.stopSearch();
                break;
        }
    }

    @Override
    public void connect(BluetoothDevice device) {
        switch (mode) {
            case DEFULT_CONNECT:
            case BLE_CONNECT:
                if (Build.VERSION.SDK_INT >= 18)
                    bleService.connect(device);
                break;
            case SPP_CONNECT:
            default:
                sppService.connect(device);
                break;
        }
    }

    @Override
    public boolean disconnect(int requestId) {
        switch (mode) {
            case DEFULT_CONNECT:
            case BLE_CONNECT:
                // The two custom maps are cleared only when bleService.disconnect returns false.
                // When it returns true they are kept, so channels added earlier remain registered.
                if ((Build.VERSION.SDK_INT >= 18) && !bleService.disconnect(requestId)) {
                    customNotifyList.clear();
                    customList.clear();
                }
                break;
            case SPP_CONNECT:
            default:
                // The SPP result is ignored and the custom maps are left untouched on this path.
                sppService.disconnect(requestId);
                break;
        }
        // The result is true whatever the service reported, so callers cannot tell from it whether
        // the link was dropped.
        return true;
    }

    /**
     * Calls the requestId overload with requestId 0. The same 0 default applies to every
     * no-argument overload below.
     */
    @Override
    public boolean disconnect() {
        return disconnect(0);
    }

    @Override
    public void clean() {
        switch (mode) {
            case DEFULT_CONNECT:
            case BLE_CONNECT:
                if (Build.VERSION.SDK_INT >= 18)
                    bleService.clean();
                break;
            case SPP_CONNECT:
            default:
                sppService.clean();
                break;
        }
    }

    @Override
    public void cleanAll() {
        switch (mode) {
            case DEFULT_CONNECT:
            case BLE_CONNECT:
                if (Build.VERSION.SDK_INT >= 18)
                    bleService.cleanAll();
                break;
            case SPP_CONNECT:
            default:
                sppService.cleanAll();
                break;
        }
    }

    @Override
    public void openBluetooth() {
        switch (mode) {
            case DEFULT_CONNECT:
            case BLE_CONNECT:
                if (Build.VERSION.SDK_INT >= 18) {
                    bleService.openBluetooth();
                }
                break;
            case SPP_CONNECT:
            default:
                sppService.openBluetooth();
                break;
        }

    }

    @Override
    public void closeBluetooth() {
        switch (mode) {
            case DEFULT_CONNECT:
            case BLE_CONNECT:
                if (Build.VERSION.SDK_INT >= 18)
                    bleService.closeBluetooth();
                break;
            case SPP_CONNECT:
            default:
                sppService.closeBluetooth();
                break;
        }
    }

    @Override
    public List<ScancochipDevice> getBoundDevice() {
        // Stays null only if the BLE SDK check fails, which construction prevents. Otherwise it is
        // whatever the active service returns.
        List<ScancochipDevice> list = null;
        switch (mode) {
            case DEFULT_CONNECT:
            case BLE_CONNECT:
                if (Build.VERSION.SDK_INT >= 18)
                    list = bleService.getBoundDevice();
                break;
            case SPP_CONNECT:
            default:
                list = sppService.getBoundDevice();
                break;
        }
        return list;
    }

    /**
     * The command id sent on the wire is the ordinal of the CyletoProtocol.Protocol constant,
     * cast to a byte. Reordering or inserting constants in that enum changes the bytes sent for
     * every command. Request ("get") variants send the id alone.
     */
    @Override
    public void getHandShake(int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_HANDSHAKE.ordinal());
        transform.sendData(send, requestId);
    }

    @Override
    public void setHandShake(byte[] data, int requestId) {
        // The set variant sends the same command id followed by the caller's payload bytes.
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_HANDSHAKE.ordinal(), data);
        transform.sendData(send, requestId);
    }

    @Override
    public void getAck(int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_ACK.ordinal());
        transform.sendData(send, requestId);
    }

    @Override
    public void setAck(byte data, int requestId) {
        // Same command id as getAck, with a single byte as payload.
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_ACK.ordinal(), data);
        transform.sendData(send, requestId);
    }

    @Override
    public void getConfig(int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_CFG.ordinal());
        transform.sendData(send, requestId);
    }

    @Override
    public void getHeartBeat(int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_HEARTBEAT.ordinal());
        transform.sendData(send, requestId);
    }

    @Override
    public void getProduceName(int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_PRODUCE_NAME.ordinal());
        transform.sendData(send, requestId);
    }

    @Override
    public void getSoftWareVersion(int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_SOFTWARE_VER.ordinal());
        transform.sendData(send, requestId);
    }

    @Override
    public void getSoftWareVersion() {
        getSoftWareVersion(0);
    }

    @Override
    public void getDeviceVoltage(int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_DEV_VOLTAGE.ordinal());
        transform.sendData(send, requestId);
    }

    @Override
    public void getDeviceVoltage() {
        getDeviceVoltage(0);
    }

    @Override
    public void getSignalLevel(int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_DEV_RSSI.ordinal());
        transform.sendData(send, requestId);
    }

    @Override
    public void getModeState(int requestId) {
        // Same request pattern as the other getters, written inline.
        transform.sendData(SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_WORK_MODE.ordinal()), requestId);
    }

    @Override
    public void getModeState() {
        getModeState(0);
    }

    @Override
    public void setModeState(int data, int requestId) {
        // The int goes to the transForm overload that takes an int payload.
        transform.sendData(SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_WORK_MODE.ordinal(), data), requestId);
    }

    @Override
    public void setModeState(int data) {
        setModeState(data,0);
    }

    @Override
    public void setShutDown() {
        setShutDown(0);
    }

    @Override
    public void setShutDown(int requestId) {
        // Shutdown has no command id of its own. It sends the BT_WORK_MODE id with
        // SCCAction.SWITCH_SHUTDOWN as the payload.
        transform.sendData(SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_WORK_MODE.ordinal(), SCCAction.SWITCH_SHUTDOWN), requestId);
    }

    @Override
    public void setDeviceName(String data, int requestId) {
        // String.getBytes uses the platform default charset, which is UTF-8 on Android. A null
        // name throws NullPointerException before anything is sent.
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_DEV_NAME.ordinal(), data.getBytes());
        transform.sendData(send, requestId);
    }

    @Override
    public void getSystemTime(int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_SYSTEM_TIME.ordinal());
        transform.sendData(send, requestId);
    }

    @Override
    public void setSystemTime(byte[] data, int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_SYSTEM_TIME.ordinal(), data);
        transform.sendData(send, requestId);
    }

    @Override
    public void getA2dpState(int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_A2DP_STATUS.ordinal());
        transform.sendData(send, requestId);
    }

    @Override
    public void getA2dpState() {
        getA2dpState(0);
    }

    @Override
    public void getDeviceState(int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_DEVICE_STATUS.ordinal());
        transform.sendData(send, requestId);
    }

    @Override
    public void getDeviceState() {
        getDeviceState(0);
    }

    @Override
    public void getCurrentPlayState(int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_PLAY_STATUS.ordinal());
        transform.sendData(send, requestId);
    }

    @Override
    public void getCurrentPlayState() {
        getCurrentPlayState(0);
    }

    @Override
    public void getVolume(int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_VOLUME.ordinal());
        transform.sendData(send, requestId);
    }

    @Override
    public void getVolume() {
        getVolume(0);
    }

    @Override
    public void setVolume(int data, int requestId) {
        transform.sendData(SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_VOLUME.ordinal(), data), requestId);
    }

    @Override
    public void setVolume(int data) {
        setVolume(data, 0);
    }

    @Override
    public void getMtueState(int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_MUTE_STATUS.ordinal());
        transform.sendData(send, requestId);
    }

    @Override
    public void setMtueState(byte data, int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_MUTE_STATUS.ordinal(), data);
        transform.sendData(send, requestId);
    }

    @Override
    public void setDeviceKey(byte data, int requestId) {
        // Key writes and the key request below share the BT_SET_KEY_VAL id; only the presence of a
        // payload tells them apart.
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_SET_KEY_VAL.ordinal(), data);
        transform.sendData(send, requestId);
    }

    @Override
    public void setDeviceKey(byte data) {
        setDeviceKey(data, 0);
    }


    @Override
    public void getDeviceKeyVal(int requestId) {
        transform.sendData(SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_SET_KEY_VAL.ordinal()), requestId);
    }

    @Override
    public void getDeviceKeyVal() {
        getDeviceKeyVal(0);
    }

    @Override
    public void getDeviceCustom(String data, int requestId) {

    }

    @Override
    public void setDeviceCustom(String data, byte[] content, int requestId) {
        // An unregistered name makes the map return null, and that null is passed to sendData as
        // the channel. Names must first be registered with addCustomComm.
        String send = customList.get(data);
        transform.sendData(send, content, requestId);
    }

    @Override
    public void longPressDown(byte data, int requestId) {
        // The key byte is first converted by KeyValueCalculation.longPressDown. The short-press
        // and long-release variants use their own conversions, and normalPress sends the byte
        // unchanged.
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_SET_KEY_VAL.ordinal(),
                KeyValueCalculation.longPressDown(data));
        transform.sendData(send, requestId);
    }

    @Override
    public void longPressDown(byte data) {
        longPressDown(data, 0);
    }

    @Override
    public void longPressUp(byte data, int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_SET_KEY_VAL.ordinal(),
                KeyValueCalculation.longPressUp(data));
        transform.sendData(send, requestId);
    }

    @Override
    public void longPressUp(byte data) {
        longPressUp(data, 0);
    }

    @Override
    public void shortPress(byte data, int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_SET_KEY_VAL.ordinal(),
                KeyValueCalculation.shortPress(data));
        transform.sendData(send, requestId);
    }

    @Override
    public void shortPress(byte data) {
        shortPress(data, 0);
    }

    @Override
    public void normalPress(byte data, int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_SET_KEY_VAL.ordinal(), data);
        transform.sendData(send, requestId);
    }

    @Override
    public void normalPress(byte data) {
        normalPress(data, 0);
    }

    @Override
    public void deviceTestBox(int data0, int data1, int data2, int data3, int requestId) {
        // Each int is cast to a byte, which keeps only its low 8 bits. For example, 300 becomes 44
        // (300 - 256), so each value should be in 0 to 255.
        byte[] data = new byte[4];
        data[0] = (byte) data0;
        data[1] = (byte) data1;
        data[2] = (byte) data2;
        data[3] = (byte) data3;
        // Uses the same named-channel form of sendData as setDeviceCustom, with the literal name
        // TEST_BOX and the raw 4 bytes, without going through SendDataTransform.
        transform.sendData("TEST_BOX", data, requestId);
    }

    @Override
    public void shake(int data, int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_SHAKE.ordinal(), data);
        transform.sendData(send, requestId);
    }

    @Override
    public void shake(int data) {
        shake(data, 0);
    }

    /**
     * Sends the same bytes as setModeState(data, requestId).
     */
    @Override
    public void switchMode(int data, int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_WORK_MODE.ordinal(), data);
        transform.sendData(send, requestId);
    }

    @Override
    public void switchMode(int data) {
        switchMode(data, 0);
    }

    @Override
    public void getCurModeInfo(int requestId) {
        // Unlike the other getters, this passes an explicit null payload to transForm.
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.APP_GET_MODE_INFO.ordinal(), null);
        transform.sendData(send, requestId);
    }

    @Override
    public void getCurModeInfo() {
        getCurModeInfo(0);
    }

    @Override
    public void getSubCfg(int requestId) {
        String send = SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_SUB_CFG.ordinal(), null);
        transform.sendData(send, requestId);
    }

    @Override
    public void getSubCfg() {
        getSubCfg(0);
    }


    public void addCustomComm(SCCWriteComm comm) {
        // Registering a name again replaces its earlier channel.
        customList.put(comm.getName(), comm.getChannel());
    }

    /**
     * Records the notify channel and enables it on the active transport. Only BLE receives the
     * channel and requestId.
     */
    public void addCustomNotify(SCCNotifyComm comm, int requestId) {
        // The channel is recorded before the transport is asked to enable it, so it stays in the
        // map even if enabling fails.
        customNotifyList.put(comm.getName(), comm.getChannel());
        switch (mode) {
            case DEFULT_CONNECT:
            case BLE_CONNECT:
                if (Build.VERSION.SDK_INT >= 18) {
                    bleService.setCustomNotify(comm.getChannel(), requestId);
                }
                break;
            case SPP_CONNECT:
            default:
                // The SPP service takes no channel and no requestId here.
                sppService.setCustomNotify();
                break;
        }

    }
}
