/*
 * Runs an Android bound service that manages one BLE GATT connection to a device exposing service
 * FFF0. Clients bind, call initialize, then connect. The connection callbacks then discover
 * services and enable notifications on FFF2 and, 300 ms later, on FFF8; the FFF2 descriptor write
 * reports connectState 0. Each incoming notification is packed into a map and handed to
 * SccNotifyManage, which is shared with the normal and OTA parsers built in onCreate; FFF2
 * notifications are also checked as handshake replies. Writes go through writeCharacteristicIndex,
 * and each result reaches writeCallback, plus a local broadcast once GATT confirms. mGatt,
 * isHandShake, checkVerify and the timeHandler timeout form the shared connection state.
 */
package com.cyleto.library.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.common.data.util.HexUtils;
import com.cyleto.library.bean.ScancochipMsg;
import com.cyleto.library.callback.BlueToothWriteCallback;
import com.cyleto.library.callback.BluetoothOtaProgress;
import com.cyleto.library.callback.DataTransform;
import com.cyleto.library.callback.SCCBluetoothCallback;
import com.cyleto.library.constant.CyletoProtocol;
import com.cyleto.library.observable.SccNotifyManage;
import com.cyleto.library.observable.SccOtaParseData;
import com.cyleto.library.observable.SccParseData;
import com.cyleto.library.utility.SendDataTransform;

import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Holds one connection at a time in mGatt, from the CONNECTED callback until the DISCONNECTED
 * callback closes it; the public write, notify and disconnect methods all act on that field.
 */
public class SCCCommunication extends Service {

    /**
     * Returned by onBind; a local client calls getCommunicationService to reach this service
     * instance and call its public methods directly.
     */
    public class CommIBinder extends Binder {
        public SCCCommunication getCommunicationService() {
            return SCCCommunication.this;
        }
    }

    private CommIBinder mBinder = new CommIBinder();

    private Context context;
    /**
     * Set only by initialize; onCharacteristicWrite uses it to send the write-state broadcast, so
     * initialize must run before any write completes.
     */
    private LocalBroadcastManager localBroadcast;
    private BluetoothManager mBluetoothManager;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Receives connectState codes: 0 when the FFF2 descriptor write succeeds or a handshake reply
     * matches, 1 on disconnect while isHandShake is true, 2 on disconnect after the handshake
     * failed or timed out. May be null; every call site checks it.
     */
    private SCCBluetoothCallback bluetoothCallback;
    /**
     * Dereferenced without a null check in writeCharacteristicIndex and onCharacteristicWrite, so
     * it must be set before the first write.
     */
    private BlueToothWriteCallback writeCallback;
    /**
     * Set on CONNECTED and cleared on DISCONNECTED; while it is null the disconnect and notify
     * methods return early and writes report failure.
     */
    private BluetoothGatt mGatt;

    /**
     * Primary service FFF0 as a 16-bit id in the Bluetooth base UUID; every characteristic lookup
     * in this class is made inside it.
     */
    private static final UUID UUID_BLE_SERVICE = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");//如需连接其他服务，改这里即可

    //特征的通知配置描述符
    private UUID CLIENT_CHARACTERISTIC_CONFIG =
            UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Receives every incoming notification; the same instance is passed to both parsers in
     * onCreate.
     */
    private SccNotifyManage manage;
    private SccParseData sccParseData;
    private SccOtaParseData otaParseData;

    /**
     * Creates the notify manager first, because both parsers take it in their constructors
     * together with this service.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        manage = new SccNotifyManage();
        sccParseData = new SccParseData(manage,this);
        otaParseData = new SccOtaParseData(manage,this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending handshake timeout so the handler cannot try to disconnect after the
        // service is gone.
        timeHandler.removeCallbacksAndMessages(null);
        if (mGatt != null) {
            mGatt.close();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    //握手超时消息的what值，超时后执行断开
    private final int handShakeTime = 389;
    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that constructs
     * the service; only the handshake timeout message is acted on.
     */
    private Handler timeHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == handShakeTime) {
                // Marks the handshake as failed so the DISCONNECTED callback that follows reports
                // state 2 instead of 1.
                isHandShake = false;

                // msg.obj carries the device that handShake stored there when it armed the
                // timeout.
                BluetoothDevice device = (BluetoothDevice) msg.obj;
                disConnectDevice(device);
                Log.e("TAG", "handshake timeout: ");
            }
        }


    };

    public void setBluetoothCallback(SCCBluetoothCallback bluetoothCallback) {
        this.bluetoothCallback = bluetoothCallback;
    }

    public void setWriteCallback(BlueToothWriteCallback writeCallback) {
        this.writeCallback = writeCallback;
    }

    //初始化ota文件，准备好了再发起ota升级
    public void prepareOtaData(InputStream inputStream, String type, BluetoothOtaProgress otaProgress,int checkType,DataTransform transform) {
        otaParseData.prepareOtaData(inputStream, type, otaProgress,checkType,transform);
    }

    /**
     * 初始化蓝牙管理器和适配器
     *
     * @return 初始化是否成功
     */
    public boolean initialize(Context context) {
        this.context = context;
        localBroadcast = LocalBroadcastManager.getInstance(context);
        // The manager is looked up once and reused on later calls, while the adapter is fetched
        // again on every call.
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                return false;
            }
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        // A device with no Bluetooth adapter leaves mBluetoothAdapter null, which makes connect
        // return false and the other methods stop early.
        if (mBluetoothAdapter == null) {
            return false;
        }
        return true;
    }

    /**
     * 连接某一设备
     *
     * @param device 要连接的设备
     * @return 是否发起了连接
     */
    public boolean connect(BluetoothDevice device) {
        // device must be non-null, since getAddress is called before any check.
        String address = device.getAddress();
        if (mBluetoothAdapter == null || address == null) {
            return false;
        }

        // The address is checked through the adapter; a null remote device stops the attempt.
        final BluetoothDevice mDevice = mBluetoothAdapter.getRemoteDevice(address);
        if (mDevice == null) {
            return false;
        }

        // autoConnect is false, so one direct connection attempt is made. The returned gatt is not
        // kept: mGatt is set only on CONNECTED, so disconnect calls made before then return false.
        device.connectGatt(this,false, mGattCallback);

        // true only means the attempt started; the outcome arrives later through mGattCallback.
        return true;
    }

    /**
     * 断开当前连接，并释放资源
     *
     * @param index 当前device的下标
     * @return true 成功 false 失败
     */
    public boolean disConnectIndex(int index) {
        if (mBluetoothAdapter == null || mGatt == null) {
            return false;
        }
        // Only requests the disconnect; closing the gatt, clearing mGatt and reporting
        // connectState 1 or 2 all happen in onConnectionStateChange when DISCONNECTED arrives.
        mGatt.disconnect();
        return true;
    }

    /**
     * 断开当前连接，并释放资源
     *
     * @param device 当前device
     * @return true 成功 false 失败
     */
    public boolean disConnectDevice(BluetoothDevice device) {
        if (mBluetoothAdapter == null || mGatt == null) {
            return false;
        }
        // Acts on the stored mGatt, just like disConnectIndex; cleanup follows in the DISCONNECTED
        // callback.
        mGatt.disconnect();
        return true;
    }

    /**
     * Shared by every connectGatt call; it drives the sequence: connect, discover services, enable
     * FFF2 then FFF8 notifications, then dispatch notifications and write results.
     */
    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            int Rssi = Math.abs(rssi);
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            if (newState == BluetoothGatt.STATE_CONNECTED) {
                // Discovery starts as soon as the link is up; onServicesDiscovered continues the
                // setup.
                gatt.discoverServices();
                // From here on, the public write and notify methods use this connection.
                SCCCommunication.this.mGatt = gatt;
                Log.e("TAG", "onConnectionStateChange: Success");
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {

                // The code depends on isHandShake: true (its initial value, or after a matching
                // reply or FFF2 set-up) gives 1, and false after a failed or timed-out handshake
                // gives 2.
                if (bluetoothCallback != null) {
                	if(isHandShake) {
                        bluetoothCallback.connectState(1, gatt.getDevice());
                    }else {
                        bluetoothCallback.connectState(2, gatt.getDevice());
                    }
                }

                // The gatt is always closed on disconnect, but mGatt is cleared only when it is
                // this same object, so a newer connection stored there is kept.
                gatt.close();
                if (mGatt == gatt) {
                    mGatt = null;
                }
                Log.e("TAG", "onConnectionStateChange: Disconnected");
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt tempGatt, int status) {
            super.onServicesDiscovered(tempGatt, status);
            // Setup continues only if discovery succeeded and service FFF0 exists; otherwise the
            // link stays up with no notifications enabled and no connectState 0.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                BluetoothGattService mBluetoothGattService = tempGatt.getService(UUID_BLE_SERVICE);
                if (mBluetoothGattService != null) {
                    // FFF2 goes first; its descriptor write completing in onDescriptorWrite is
                    // what reports connectState 0.
                    setNotificationDefault(tempGatt,"FFF2",true);
                    // FFF8 is enabled 300 ms later on a one-shot Timer thread, giving the FFF2
                    // descriptor write time to finish first. setNotificationDefault is
                    // synchronized because it runs on both this thread and the callback thread.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            setNotificationDefault(tempGatt,"FFF8",true);
                            // Cancelling inside the task ends the Timer's thread after its single
                            // run.
                            timer.cancel();
                        }
                    },300);
                }
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);

            // Each result is reported twice: as a local broadcast whose action and extra key are
            // both BLUETOOTH_WRITE_STATE, carrying a ScancochipMsg with the success flag and
            // device, and directly to writeCallback.
            Intent writeSatte = new Intent("BLUETOOTH_WRITE_STATE");
            if (status == BluetoothGatt.GATT_SUCCESS) {
                writeSatte.putExtra("BLUETOOTH_WRITE_STATE",
                        new ScancochipMsg(true, gatt.getDevice()));
                // 通过ota通讯直接回调
                writeCallback.isSuccess(true);
            } else {
                writeSatte.putExtra("BLUETOOTH_WRITE_STATE",
                        new ScancochipMsg(false, gatt.getDevice()));
                writeCallback.isSuccess(false);
            }

            localBroadcast.sendBroadcast(writeSatte);


        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            //1分发通知数据
            Map<String,Object> map = new HashMap<>();
            // Every notification, on any characteristic, reaches manage as a map with keys data,
            // device and channl, the last holding the characteristic UUID.
            map.put("data",characteristic.getValue());
            map.put("device",gatt.getDevice());
            map.put("channl",characteristic.getUuid());
            manage.setData(map);
            //2非ota通道的数据
            if(!characteristic.getUuid().equals(UUID_FF8_BLE)) {
                //3校验握手回复
                if(characteristic.getUuid().equals(UUID_FF2_BLE)) {
                    // Only FFF2 notifications are checked as handshake replies; FFF8 traffic goes
                    // only to manage.
                    receiveHandShake(characteristic.getValue(), gatt.getDevice());
                }
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt,
                                      BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            // Only a successful write of the FFF2 descriptor counts; the FFF8 descriptor write is
            // ignored here. It reports connectState 0 and sets isHandShake, so a later disconnect
            // reports 1.
            if (status == BluetoothGatt.GATT_SUCCESS
                    && descriptor.getCharacteristic().getUuid().equals(UUID_FF2_BLE)) {

                //通知已开启，回调连接成功
				if (bluetoothCallback != null) {
					bluetoothCallback.connectState(0, gatt.getDevice());
				}
				isHandShake = true;
            }
        }

    };

    /**
     * 执行握手交互，蓝牙连接成功后调用此方法
     *
     * @param gatt 当前连接
     */
    private void handShake(BluetoothGatt gatt) {
        // Sends a 6-byte random challenge and arms a timeout; the reply is checked in
        // receiveHandShake when it arrives as an FFF2 notification.
        byte[] vertifyByte = new byte[6];
        Random random = new Random();
        random.nextBytes(vertifyByte);
        // Runs before the write so checkVerify already holds the expected reply when the device
        // answers.
        calcVerify(vertifyByte);
        // SendDataTransform frames the challenge with the BT_HANDSHAKE ordinal as its command
        // byte; the frame goes through HexUtils.fromHex and is written to FFF1 with checkType 0.
        writeCharacteristicIndex("FFF1", HexUtils.fromHex(SendDataTransform.transForm((byte) CyletoProtocol.Protocol.BT_HANDSHAKE.ordinal(), vertifyByte)), 0);
        Message message = new Message();
        message.what = handShakeTime;
        message.obj = gatt.getDevice();
        // If no matching reply removes this message within 5000 ms, timeHandler marks the
        // handshake failed and disconnects.
        timeHandler.sendMessageDelayed(message, 5000);
    }

    /**
     * @param bytes 用于接收蓝牙回复(FF2)的数据进行校验
     */
    private void receiveHandShake(byte[] bytes, BluetoothDevice device) {
        // bytes must be non-empty. A reply whose first byte is not the BT_HANDSHAKE ordinal is
        // ignored and leaves checkVerify and the timeout untouched.
        if (CyletoProtocol.Protocol.BT_HANDSHAKE.ordinal() == bytes[0]) {
            // The whole reply, header byte included, must equal the 7 bytes from calcVerify. A
            // reply that arrives with no challenge pending (checkVerify null) also fails and
            // disconnects.
            if (checkVerify != null && Arrays.equals(checkVerify, bytes)) {
                timeHandler.removeMessages(handShakeTime);
                if (bluetoothCallback != null) {
                    bluetoothCallback.connectState(0, device);
                }
                isHandShake = true;
            } else {
                isHandShake = false;
                disConnectDevice(device);
            }
            // Cleared after either outcome, so each challenge accepts one reply and a repeated
            // reply fails.
            checkVerify = null;
        }
    }

    /**
     * Expected handshake reply built by calcVerify: byte 0 is 1 and bytes 1 to 6 mix the
     * challenge. For example, challenge 01 02 04 08 10 20 gives 01 03 06 00 18 30 33, where byte 6
     * is (03 ^ 00) ^ 30 = 33 because & binds tighter than ^ in Java. Null while no challenge is
     * pending.
     */
    private byte[] checkVerify;
    /**
     * Starts true, so a disconnect before any handshake reports 1; only the timeout and a
     * mismatched reply set it false.
     */
    private boolean isHandShake = true;

    /**
     * 生成校验值，用于与固件交互后校验
     *
     * @param checkbyte 随机生成的6字节数据
     */
    private void calcVerify(byte[] checkbyte) {
        //生成的校验值放在这里
        checkVerify = new byte[7];
        //校验头
        checkVerify[0] = 1;
        //byte1 = byte0 ^ byte1
        checkVerify[1] = (byte) (checkbyte[0] ^ checkbyte[1]);
        //byte2 = byte1 | byte2
        checkVerify[2] = (byte) (checkbyte[1] | checkbyte[2]);
        //byte3 = byte2 & byte3
        checkVerify[3] = (byte) (checkbyte[2] & checkbyte[3]);
        //byte4 = byte3 ^ byte4
        checkVerify[4] = (byte) (checkbyte[3] ^ checkbyte[4]);
        //byte5 = byte4 | byte5
        checkVerify[5] = (byte) (checkbyte[4] | checkbyte[5]);
        //byte6 = ((byte0 | byte1) ^ (byte2 & byte3)) ^ (byte4 | byte5)
        checkVerify[6] = (byte) (((checkbyte[0] | checkbyte[1]) ^ checkbyte[2] & checkbyte[3])
        		^(checkbyte[4] | checkbyte[5]));
    }

    /**
     * Works on the gatt handed in by the discovery callback and its timer. Both steps are needed:
     * setCharacteristicNotification enables delivery on the phone side, and writing the enable
     * value to descriptor 2902 asks the device to send. Does nothing if the service,
     * characteristic or descriptor is missing.
     */
    private synchronized void setNotificationDefault(BluetoothGatt gatt,
                                                     String uuidStr, boolean enable) {
        if (mBluetoothAdapter == null) {
            return;
        }
        BluetoothGattService service = gatt.getService(UUID_BLE_SERVICE);
        if (service != null) {
            // uuidStr is four hex digits of a 16-bit id: "FFF2" becomes
            // 0000FFF2-0000-1000-8000-00805f9b34fb, and UUID.fromString ignores case, so it equals
            // UUID_FF2_BLE.
            BluetoothGattCharacteristic characteristic = service
                    .getCharacteristic(UUID.fromString("0000" + uuidStr + "-0000-1000-8000-00805f9b34fb"));

            if (characteristic != null && gatt.setCharacteristicNotification(characteristic, enable)) {
                BluetoothGattDescriptor descriptor = characteristic
                        .getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    // The result arrives in onDescriptorWrite; for FFF2 that is where connectState
                    // 0 is reported.
                    gatt.writeDescriptor(descriptor);
                }
            }
        }
    }

    /**
     * 启用/禁用BLE上的相应特征
     *
     * @param uuidStr     特征uuid的字符串表示
     * @param index       当前mGatt的下标
     * @param enable      如果为true，则启用notification/indication
     */
    public void setNotificationIndex(String uuidStr, int index, boolean enable) {
        // Same steps as setNotificationDefault, but on the stored mGatt; nothing happens while no
        // connection is stored.
        if (mBluetoothAdapter == null || mGatt == null) {
            return;
        }
        BluetoothGattService service = mGatt.getService(UUID_BLE_SERVICE);
        // 获取服务对象
        if (service != null) {
            BluetoothGattCharacteristic characteristic = service
                    .getCharacteristic(UUID.fromString("0000" + uuidStr + "-0000-1000-8000-00805f9b34fb"));
            if (characteristic != null && mGatt.setCharacteristicNotification(characteristic, enable)) {
                BluetoothGattDescriptor descriptor = characteristic
                        .getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
                if (descriptor != null) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    mGatt.writeDescriptor(descriptor);
                }
            }
        }
    }

    /**
     * 对BLE上的特性进行写操作
     *
     * @param uuidStr        特征uuid的字符串表示
     * @param data           要写入的数据
     * @param checkType      ota通讯的校验类型
     */
    public void writeCharacteristicIndex(String uuidStr, byte[] data,int checkType) {
        if (mBluetoothAdapter == null || mGatt == null) {
            // With no adapter or connection, failure is reported at once, which again requires
            // writeCallback to be set.
            writeCallback.isSuccess(false);
            return;
        }

        BluetoothGattService service = mGatt.getService(UUID_BLE_SERVICE);
        // 获取服务对象
        if (service != null) {
            BluetoothGattCharacteristic characteristic = service
                    .getCharacteristic(UUID.fromString("0000" + uuidStr + "-0000-1000-8000-00805f9b34fb"));

            if (characteristic != null
                    && (characteristic.getProperties() | BluetoothGattCharacteristic.PROPERTY_NOTIFY) > 0) {
                // The value is staged on the characteristic object and sent by writeCharacteristic
                // below.
                characteristic.setValue(data);

                // FFF9 is switched to write-without-response, and the setting stays on that
                // characteristic object. FFF8 data is first handed to the OTA parser with
                // checkType. Other characteristics keep their current write type.
                if (characteristic.getUuid().equals(UUID_FF9_BLE)) {
                    characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                }else if(characteristic.getUuid().equals(UUID_FF8_BLE)){
                	//校验ota通讯
                	otaParseData.checkComm(data,checkType);
                }
                boolean started = mGatt.writeCharacteristic(characteristic);
                Log.e("TAG", "writeCharacteristicIndex: "+Arrays.toString(data));
                // Once a write has started, its result is reported only by onCharacteristicWrite.
                if (started) {
                    return;
                }
            }
        }
        // No write started, so no onCharacteristicWrite follows: the failure is reported here.
        writeCallback.isSuccess(false);
    }

    /**
     * Characteristic ids under service FFF0 in 16-bit base-UUID form: FFF1 takes handshake writes,
     * FFF2 and FFF8 get notifications enabled after discovery, FFF8 writes pass the OTA check, and
     * FFF9 writes go without response.
     */
    public static final UUID UUID_FF1_BLE = UUID
            .fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FF2_BLE = UUID
            .fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FF3_BLE = UUID
            .fromString("0000fff3-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FF4_BLE = UUID
            .fromString("0000fff4-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FF5_BLE = UUID
            .fromString("0000fff5-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FF6_BLE = UUID
            .fromString("0000fff6-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FF7_BLE = UUID
            .fromString("0000fff7-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FF8_BLE = UUID
            .fromString("0000fff8-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FF9_BLE = UUID
            .fromString("0000fff9-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FFA_BLE = UUID
            .fromString("0000fffa-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FFB_BLE = UUID
            .fromString("0000fffb-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FFC_BLE = UUID
            .fromString("0000fffc-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FFD_BLE = UUID
            .fromString("0000fffd-0000-1000-8000-00805f9b34fb");
    public static final UUID UUID_FE0_BLE = UUID
            .fromString("0000ffe0-0000-1000-8000-00805f9b34fb");
}
