/*
 * Stand-in for the syretix car unit (a device, not rebuilt): a GATT peer on Robolectric's
 * BluetoothAdapter at its own address, reached through the stack's own calls. While not connected
 * it advertises every 100 ms to the LE scans in progress; connectGatt on its device gets services
 * FA00 (FA01: handshake) and FFF0 (FFF1: the profile's orders and reports, FFF2/FFF5/FFF6: the
 * app's custom channels, FFF3: OTA data). It answers the handshake with the shared HandshakeTables,
 * decodes and applies the orders by the app's protocol profile (assets/syretix_profile.json) and
 * replies with the profile's reports; it notifies only characteristics whose CCCD the app enabled.
 * It touches only its own BluetoothDevice, so the SCC unit's stand-in can sit beside it.
 *
 * Use: SyretixUnit unit = SyretixUnit.install(); (needs nothing else set up; turns the adapter on)
 * then received(chr), order(name), send(chr, bytes), report(module, note, values), setHandshake.
 */
package com.cyleto.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.powersdk.core.bluetooth.BluetoothPowerManager;
import com.syretix.bluetooth.protocol.Crc16;
import com.syretix.power.model.BWCom;
import com.syretix.power.model.BWNotify;
import com.syretix.power.model.BWmodule;
import com.syretix.power.model.BwConten;
import com.syretix.power.model.BwObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SyretixUnit {
    public static final String ADDRESS = "53:59:58:00:00:05";
    public static final String NAME = "SYX-CAR";

    /** How the unit answers the link handshake. */
    public enum Handshake { RIGHT, WRONG, SILENT }

    private static final UUID CCCD = BluetoothPowerManager.uuid("2902");
    /**
     * The unit always reports this same fixed version map, when notifications on the VERIFY
     * characteristic are first enabled and on each getVersion order, while a real unit reports the
     * version its own firmware holds.
     */
    private static final Map<String, Integer> VERSION = Map.of("com", 1, "chipNum", 2, "main", 1, "sub", 0);
    private static final byte[] ADVERTISEMENT = {2, 1, 6, 8, 9, 'S', 'Y', 'X', '-', 'C', 'A', 'R', 3, 3, (byte) 0xF0, (byte) 0xFF};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothAdapter adapter;
    private final BluetoothDevice device;
    private final BwObject profile = BluetoothPowerManager.loadProfile(RuntimeEnvironment.getApplication());
    private final Map<UUID, List<byte[]>> received = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Integer>> orders = new HashMap<>();
    private final Set<UUID> subscribed = ConcurrentHashMap.newKeySet();
    private final ByteArrayOutputStream image = new ByteArrayOutputStream();
    private final List<BluetoothGattService> services = new ArrayList<>();
    private volatile BluetoothGatt gatt;
    private BluetoothGattCallback app;
    private Handshake handshake = Handshake.RIGHT;

    private SyretixUnit(BluetoothAdapter adapter) {
        this.adapter = adapter;
        this.device = adapter.getRemoteDevice(ADDRESS);
        shadowOf(device).setName(NAME);
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_DUAL);
        shadowOf(device).setGattConnectionInterceptor(this::accept);
        handler.post(advertise);
    }

    /** Puts the unit in range of the phone (whose Bluetooth it turns on) and returns it. */
    public static SyretixUnit install() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        return new SyretixUnit(adapter);
    }

    public BluetoothDevice device() {
        return device;
    }

    /** True while the app holds a GATT link to the unit. */
    public boolean isConnected() {
        return gatt != null;
    }

    public void setHandshake(Handshake handshake) {
        this.handshake = handshake;
    }

    /** The bytes written to a characteristic ("FFF1", "FA01", ...), in order. */
    public List<byte[]> received(String characteristic) {
        List<byte[]> writes = received.get(BluetoothPowerManager.uuid(characteristic));
        return writes == null ? new ArrayList<>() : new ArrayList<>(writes);
    }

    /** The parameters of the last profile order of that name that the unit took, or null. */
    public Map<String, Integer> order(String name) {
        return orders.get(name);
    }

    /** Sends a notification on a characteristic, if the app subscribed to it. */
    public void send(String characteristic, byte[] value) {
        UUID uuid = BluetoothPowerManager.uuid(characteristic);
        handler.post(() -> {
            BluetoothGatt link = gatt;
            if (link != null && subscribed.contains(uuid)) {
                BluetoothGattCharacteristic target = characteristic(uuid);
                target.setValue(value);
                app.onCharacteristicChanged(link, target, value);
            }
        });
    }

    /** Sends the profile's report (module, note) with values (Number or byte[]) at their rangs. */
    public void report(String module, String note, Map<String, ?> values) {
        BWNotify notify = profile.getBWmodule(module).getBWNote(note);
        ByteArrayOutputStream packet = new ByteArrayOutputStream();
        byte[] bytes = new byte[20];
        int length = 0;
        for (BwConten item : notify.getContent()) {
            Object value = values.get(item.getKey());
            if ("ident".equals(item.getKey())) {
                bytes[length++] = (byte) item.getVal();
            } else if (value instanceof byte[]) {
                packet.write((byte[]) value, 0, ((byte[]) value).length);
            } else if (value != null) {
                long number = ((Number) value).longValue();
                for (int i = item.getRang().getLen() - 1; i >= 0; i--, number >>= 8) {
                    bytes[item.getRang().getLoc() + i] = (byte) number;
                }
            }
            if (item.getRang() != null && item.getRang().getLen() > 0) {
                length = Math.max(length, item.getRang().getLoc() + item.getRang().getLen());
            }
        }
        byte[] head = Arrays.copyOf(bytes, length);
        byte[] tail = packet.toByteArray();
        byte[] whole = Arrays.copyOf(head, head.length + tail.length);
        System.arraycopy(tail, 0, whole, head.length, tail.length);
        send(notify.getLocation().getCharacter(), whole);
    }

    private final Runnable advertise = new Runnable() {
        @Override
        public void run() {
            if (gatt == null) {
                for (BluetoothAdapter.LeScanCallback scan : new ArrayList<>(shadowOf(adapter).getLeScanCallbacks())) {
                    // Every advertisement carries the same signal strength, -60, and the same
                    // fixed record, while a scan on a real radio reports a strength measured anew
                    // for each advertisement.
                    scan.onLeScan(device, -60, ADVERTISEMENT);
                }
            }
            handler.postDelayed(this, 100);
        }
    };

    private void accept(BluetoothGatt link) {
        ShadowBluetoothGatt shadow = shadowOf(link);
        services.clear();
        services.add(service(0xFA00, 0xFA01));
        services.add(service(0xFFF0, 0xFFF1, 0xFFF2, 0xFFF3, 0xFFF5, 0xFFF6));
        for (BluetoothGattService service : services) {
            shadow.addDiscoverableService(service);
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                shadow.allowCharacteristicNotification(characteristic);
            }
        }
        app = shadow.getGattCallback();
        shadow.setGattCallback(peer);
        subscribed.clear();
        gatt = link;
        handler.post(() -> shadow.notifyConnection(ADDRESS));
    }

    private static BluetoothGattService service(int uuid, int... characteristics) {
        BluetoothGattService service = new BluetoothGattService(BluetoothPowerManager.uuid(String.format("%04X", uuid)), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        for (int uuid16 : characteristics) {
            BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(BluetoothPowerManager.uuid(String.format("%04X", uuid16)),
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                    BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
            characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
            service.addCharacteristic(characteristic);
        }
        return service;
    }

    private BluetoothGattCharacteristic characteristic(UUID uuid) {
        for (BluetoothGattService service : services) {
            if (service.getCharacteristic(uuid) != null) {
                return service.getCharacteristic(uuid);
            }
        }
        return null;
    }

    private final BluetoothGattCallback peer = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt link, int status, int newState) {
            if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                gatt = null;
            }
            app.onConnectionStateChange(link, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt link, int status) {
            app.onServicesDiscovered(link, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt link, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getCharacteristic().getUuid();
            if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) && subscribed.add(uuid)
                    && uuid.equals(BluetoothPowerManager.uuid(profile.getBWmodule("VERIFY").getLocation().getCharacter()))) {
                report("VERIFY", "version", VERSION);
            } else if (Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE)) {
                subscribed.remove(uuid);
            }
            app.onDescriptorWrite(link, descriptor, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt link, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            byte[] value = characteristic.getValue().clone();
            received.computeIfAbsent(uuid, key -> Collections.synchronizedList(new ArrayList<>())).add(value);
            app.onCharacteristicWrite(link, characteristic, status);
            handler.post(() -> take(uuid, value));
        }
    };

    /** Applies one write, as the unit's firmware would. */
    private void take(UUID uuid, byte[] value) {
        if (uuid.equals(BluetoothPowerManager.uuid("FA01"))) {
            answerHandshake(value);
            return;
        }
        for (BWmodule module : profile.getModule()) {
            for (BWCom com : module.getCom() == null ? new BWCom[0] : module.getCom()) {
                byte[] head = com.getValue();
                if (BluetoothPowerManager.uuid(com.getLocation().getCharacter()).equals(uuid)
                        && (head.length == 0 || value.length >= head.length && Arrays.equals(head, Arrays.copyOf(value, head.length)))) {
                    Map<String, Integer> params = new HashMap<>();
                    for (BwConten item : com.getContent() == null ? new BwConten[0] : com.getContent()) {
                        int number = 0;
                        for (int i = 0; i < item.getRang().getLen() && item.getRang().getLoc() + i < value.length; i++) {
                            number = number << 8 | value[item.getRang().getLoc() + i] & 0xFF;
                        }
                        params.put(item.getKey(), number);
                    }
                    orders.put(com.getName(), params);
                    apply(com.getName(), params, value);
                    return;
                }
            }
        }
    }

    private void apply(String name, Map<String, Integer> params, byte[] value) {
        switch (name) {
            case "setVol":
                report("VOL", "volValue", Map.of("currentVol", params.get("vol")));
                break;
            case "setEQ":
                report("EQ", "EQinfo", params);
                break;
            case "setUserEQ":
                report("EQ", "userEQInfo", params);
                break;
            case "getVersion":
                report("VERIFY", "version", VERSION);
                break;
            case "getState":
                report("MULT", "state", Map.of("switch", orders.containsKey("intoFM") ? 1 : 3));
                break;
            case "start":
                image.reset();
                report("OTAHANDLE", "start", Map.of("switch", 1));
                break;
            case "sendData":
                image.write(value, 0, value.length);
                break;
            case "finish":
                // The OTA orders here only gather the sendData bytes and compare their CRC-16 with
                // the finish order's CRC parameter; nothing is installed, and the reported version
                // stays the same afterwards.
                boolean whole = (Crc16.crc16(image.toByteArray()) & 0xFFFF) == params.get("CRC");
                report("OTAHANDLE", "finish", Map.of("switch", whole ? 1 : 0));
                break;
            default:
                break;
        }
    }

    private void answerHandshake(byte[] request) {
        if (request.length != 10 || request[0] != 1 || request[1] != 3 || crc("requestTable", request) != ((request[8] & 0xFF) | (request[9] & 0xFF) << 8)
                || handshake == Handshake.SILENT) {
            return;
        }
        int crc = crc("responseTable", request) ^ (handshake == Handshake.WRONG ? 0xFFFF : 0);
        send("FA01", new byte[]{(byte) crc, (byte) (crc >> 8)});
    }

    /** CRC of a copy of the shared table with the request's key in slots 0-2 and 131-133. */
    private static int crc(String table, byte[] request) {
        try {
            Field field = Class.forName("com.syretix.bluetooth.protocol.HandshakeTables").getDeclaredField(table);
            field.setAccessible(true);
            byte[] copy = ((byte[]) field.get(null)).clone();
            System.arraycopy(request, 2, copy, 0, 3);
            System.arraycopy(request, 5, copy, 131, 3);
            return Crc16.crc16(copy) & 0xFFFF;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
