/*
 * Replacement for the power SDK's BluetoothPowerManager (outside code that no registry serves),
 * with the members that CwBluetoothPower calls. It sets up SyretixBluetoothManager, turns each
 * SyretixPowerControl order into the bytes written to the unit by the protocol profile
 * (assets/syretix_profile.json: a com.syretix.power.model.BwObject read with fastjson), and turns
 * the unit's notifications into the maps that DeviceMessageDispatcher dispatches.
 *
 * Profile rules: an order is the BWCom of that name (one registered by addWrite first). Its packet
 * is the com's value with each parameter written big-endian at its BwConten rang (loc, len),
 * clamped to min..max; raw orders (byte[]) are written unchanged. A notification is the BWNotify
 * on its characteristic whose "ident" contents (val) equal the packet's first bytes, in order;
 * its Value holds, for each content with a rang, those bytes (len 0: to the end). A com or note
 * without a location takes its module's.
 */
package com.powersdk.core.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.common.data.util.HexUtils;
import com.common.data.util.UuidConstants;
import com.syretix.bluetooth.callback.OnBluetoothCallback;
import com.syretix.bluetooth.impl.SyretixBluetoothManager;
import com.syretix.power.callback.BlueToothCallback;
import com.syretix.power.callback.SendOrderCallback;
import com.syretix.power.cwpower.SyretixPowerControl;
import com.syretix.power.dispatch.DeviceMessageDispatcher;
import com.syretix.power.model.BWCom;
import com.syretix.power.model.BWNotify;
import com.syretix.power.model.BWmodule;
import com.syretix.power.model.BWmoduleLocation;
import com.syretix.power.model.BWrang;
import com.syretix.power.model.BwConten;
import com.syretix.power.model.BwObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BluetoothPowerManager implements OnBluetoothCallback, SendOrderCallback {
    public static final String PROFILE = "syretix_profile.json";
    private final SyretixBluetoothManager bluetoothManager = SyretixBluetoothManager.getInstance();
    private final Map<String, BWCom> writes = new ConcurrentHashMap<>();
    private final Map<String, BWNotify> notifies = new ConcurrentHashMap<>();
    private final Set<String> subscribed = ConcurrentHashMap.newKeySet();
    private BlueToothCallback callback;
    private DeviceMessageDispatcher dispatcher;
    private SyretixPowerControl powerControl;
    private BwObject profile;
    private boolean linked;

    /** Reads the profile from the app's assets; coms and notes without a location get their module's. */
    public static BwObject loadProfile(Context context) {
        BwObject profile;
        try {
            profile = JSON.parseObject(HexUtils.readText(context.getAssets().open(PROFILE)), BwObject.class);
        } catch (IOException e) {
            throw new IllegalStateException(PROFILE, e);
        }
        for (BWmodule module : profile.getModule()) {
            if (module.getCom() == null) {
                module.setCom(new BWCom[0]);
            }
            if (module.getNote() == null) {
                module.setNote(new BWNotify[0]);
            }
            for (BWCom com : module.getCom()) {
                if (com.getLocation() == null) {
                    com.setLocation(module.getLocation());
                }
            }
            for (BWNotify note : module.getNote()) {
                if (note.getLocation() == null) {
                    note.setLocation(module.getLocation());
                }
            }
        }
        return profile;
    }

    /** Expands a short UUID such as "FFF0". */
    public static UUID uuid(String shortUuid) {
        return UUID.fromString(UuidConstants.SHORT_UUID_PAD + shortUuid + UuidConstants.BASE_UUID_SUFFIX);
    }

    public void init(Context context, BlueToothCallback blueToothCallback, int connectWay) {
        this.callback = blueToothCallback;
        this.dispatcher = new DeviceMessageDispatcher(context, blueToothCallback);
        this.powerControl = new SyretixPowerControl(this);
        this.profile = loadProfile(context);
        bluetoothManager.config(context, this, connectWay);
        bluetoothManager.init();
    }

    /** Registers a raw order under its name; a later one of the same name replaces it. */
    public void addWrite(BWCom bWCom) {
        writes.put(bWCom.getName(), bWCom);
    }

    /** Registers a notification whose packets reach onCustomNotice under "data"; subscribes when linked. */
    public void addNotify(BWNotify bWNotify) {
        notifies.put(bWNotify.getName(), bWNotify);
        if (linked) {
            subscribe(bWNotify.getLocation());
        }
    }

    public SyretixBluetoothManager getBluetoothManager() {
        return bluetoothManager;
    }

    public SyretixPowerControl getPowerControl() {
        return powerControl;
    }

    public void onDestroy() {
        linked = false;
        subscribed.clear();
        bluetoothManager.onDestroy();
    }

    private BWCom com(String order) {
        BWCom found = writes.get(order);
        for (BWmodule module : profile.getModule()) {
            if (found == null) {
                found = module.getBWCom(order);
            }
        }
        return found;
    }

    private void write(BWCom com, byte[] data, String order) {
        BWmoduleLocation location = com.getLocation();
        bluetoothManager.write(uuid(location.getService()), uuid(location.getCharacter()), data, order);
    }

    @Override
    public void onSendOrder(String order, HashMap params) {
        BWCom com = com(order);
        if (com == null) {
            return;
        }
        BwConten[] content = com.getContent() == null ? new BwConten[0] : com.getContent();
        int length = com.getValue().length;
        for (BwConten item : content) {
            if (item.getRang() != null) {
                length = Math.max(length, item.getRang().getLoc() + item.getRang().getLen());
            }
        }
        byte[] packet = Arrays.copyOf(com.getValue(), length);
        for (BwConten item : content) {
            BWrang rang = item.getRang();
            Object param = params.get(item.getKey());
            if (rang != null && param instanceof Number) {
                long value = Math.max(rang.getMin(), Math.min(rang.getMax(), ((Number) param).longValue()));
                for (int i = rang.getLen() - 1; i >= 0; i--, value >>= 8) {
                    packet[rang.getLoc() + i] = (byte) value;
                }
            }
        }
        write(com, packet, order);
    }

    @Override
    public void onSendOrder(String order, byte[] data) {
        BWCom com = com(order);
        if (com != null) {
            write(com, data, order);
        }
    }

    private static boolean matches(BWNotify notify, UUID serviceUuid, UUID characteristicUuid, byte[] data) {
        int i = 0;
        for (BwConten item : notify.getContent()) {
            if ("ident".equals(item.getKey())) {
                if (i >= data.length || (data[i] & 0xFF) != item.getVal()) {
                    return false;
                }
                i++;
            }
        }
        BWmoduleLocation location = notify.getLocation();
        return uuid(location.getService()).equals(serviceUuid) && uuid(location.getCharacter()).equals(characteristicUuid);
    }

    private void subscribe(BWmoduleLocation location) {
        if (subscribed.add(location.getService() + location.getCharacter())) {
            bluetoothManager.setCharacteristicNotification(bluetoothManager.getCharacteristic(uuid(location.getService()), uuid(location.getCharacter())), true);
        }
    }

    @Override
    public void onBluetoothAvailable(UUID serviceUuid, UUID characteristicUuid, byte[] data) {
        HashMap map = new HashMap();
        for (BWNotify notify : notifies.values()) {
            if (matches(notify, serviceUuid, characteristicUuid, data)) {
                map.put("ModleName", notify.getLocation().getModleName());
                map.put("MethodName", notify.getName());
                map.put("data", data);
                dispatcher.dispatch(map);
                return;
            }
        }
        for (BWmodule module : profile.getModule()) {
            for (BWNotify note : module.getNote()) {
                if (matches(note, serviceUuid, characteristicUuid, data)) {
                    HashMap value = new HashMap();
                    for (BwConten item : note.getContent()) {
                        BWrang rang = item.getRang();
                        if (rang != null) {
                            int from = Math.min(rang.getLoc(), data.length);
                            value.put(item.getKey(), Arrays.copyOfRange(data, from, rang.getLen() <= 0 ? data.length : Math.min(from + rang.getLen(), data.length)));
                        }
                    }
                    map.put("ModleName", module.getName());
                    map.put("MethodName", note.getName());
                    map.put("Value", value);
                    dispatcher.dispatch(map);
                    return;
                }
            }
        }
    }

    @Override
    public void onBluetoothConnect(BluetoothDevice bluetoothDevice) {
        callback.onBluetoothConnect(bluetoothDevice);
    }

    @Override
    public void onBluetoothConnection(String deviceName, String deviceAddress) {
        callback.onBluetoothConnection(deviceName, deviceAddress);
    }

    @Override
    public void onBluetoothDisconnection(String deviceAddress) {
        linked = false;
        subscribed.clear();
        callback.onBluetoothDisconnection(deviceAddress);
    }

    @Override
    public void onBluetoothScanDevice(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        callback.onBluetoothScanDevice(bluetoothDevice, rssi, scanRecord);
    }

    @Override
    public void onBluetoothSppBondedDevices(Set devices) {
        callback.onBluetoothSppBondedDevices(devices);
    }

    @Override
    public void onSyreTixCharacteristicWrite(UUID serviceUuid, UUID characteristicUuid) {
    }

    /** The handshake passed: subscribes to the profile's and the registered notifications. */
    @Override
    public void onServicesDiscovered() {
        linked = true;
        for (BWmodule module : profile.getModule()) {
            for (BWNotify note : module.getNote()) {
                subscribe(note.getLocation());
            }
        }
        for (BWNotify notify : notifies.values()) {
            subscribe(notify.getLocation());
        }
        callback.onServicesDiscovered();
    }

    @Override
    public void onStartService() {
        callback.onStartService();
    }
}
