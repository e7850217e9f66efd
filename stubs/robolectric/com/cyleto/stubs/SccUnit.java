/*
 * Stand-in for the car audio and light unit that com.cyleto.library talks to (a device, not
 * rebuilt): under Robolectric it is a GATT peer on the adapter's remote device (service FFF0: FFF1
 * written with the protocol commands, FFF2 notifying the unit's reports, FFF3 a custom channel,
 * FFF8 OTA control and replies, FFF9 OTA data), and an RFCOMM peer on the same device's socket
 * (SPP) carrying the same commands and reports. It advertises to LE scans under a name that holds
 * the tag "easylctrl", keeps the unit's state, applies each command and answers with the reports
 * that ParseData reads, one packet of at most 20 bytes per notification (per socket read on SPP).
 * Key presses and the time are never echoed. It takes a firmware image as SccOtaParseData sends
 * it and keeps it. Callbacks reach the library on the main looper, as from Android's stack.
 */
package com.cyleto.stubs;

import static com.powersdk.core.bluetooth.BluetoothPowerManager.uuid;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.PipedOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class SccUnit {
    public static final String NAME = "easylctrl SCC";
    public static final String ADDRESS = "C0:DE:00:00:5C:C1";
    /** Work modes. */
    public static final int BT = 0, USB = 1, SD = 2, FM = 3, AUX = 4, OPTICAL = 5, AM = 0x11;

    private final BluetoothDevice device;
    private final Handler main = new Handler(Looper.getMainLooper());

    private int mode = BT;
    private boolean usbOnline = true, sdOnline = true, auxOnline = true, amOnline = true, opticalOnline = true;
    private boolean playing = true;
    /** The sub config: whether the unit has a mic, and a volume (tone) control. */
    private boolean mic = true, volumeControl = true;
    /** One-byte values by command id: volume 0x17, mute 0x18, rhythm 0x12, lamp 0x0F/0x10/0x13, rep 0x23, tone and mic 0x2B-0x34... */
    private final Map<Integer, Integer> values = new HashMap<>();
    private byte[] eq = {0};
    private byte[] rgbw = {0, 0, 0, 0};
    private final List<String> usbTracks = new ArrayList<>(), sdTracks = new ArrayList<>();
    private int track = 1;
    /** FM in hundredths of MHz, AM in kHz; the station lists in tenths of MHz and of kHz. */
    private int fmFreq = 8750, amFreq = 531;
    private final List<Integer> fmStations = new ArrayList<>(), amStations = new ArrayList<>();
    /** A search (the key 0x90) takes this long on the main looper's clock; the key again stops it. */
    public static final long SEARCH_MILLIS = 3000;
    private final Runnable searchEnd = this::endSearch;
    private boolean searching;

    private final List<byte[]> commands = new ArrayList<>();
    private final Map<String, List<byte[]>> writes = new HashMap<>();

    private BluetoothGatt gatt;
    private BluetoothGattCallback lib;
    private BluetoothGattCharacteristic fff2, fff8;
    private boolean connected;
    private boolean writePending;
    /** The RFCOMM socket that the device hands out, and the unit's end of its input. */
    private BluetoothSocket spp;
    private PipedOutputStream toApp;
    /** The firmware image taken, and whether an update is on. */
    private byte[] image = new byte[0];
    private boolean updating;

    private SccUnit(BluetoothDevice device) {
        this.device = device;
        values.put(0x17, 16);
        values.put(0x08, 12);
        values.put(0x14, 1);
        values.put(0x0F, 1);
        values.put(0x13, 1);
    }

    /** Puts the unit on the default adapter with its name and address; see install(String, String). */
    public static SccUnit install() {
        return install(NAME, ADDRESS);
    }

    /**
     * Puts the unit on Robolectric's default BluetoothAdapter: the remote device with this address
     * takes connectGatt through the unit, and LE scans started from now on find its advertisement.
     */
    public static SccUnit install(String name, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        SccUnit unit = new SccUnit(adapter.getRemoteDevice(address));
        shadowOf(unit.device).setName(name);
        shadowOf(unit.device).setType(BluetoothDevice.DEVICE_TYPE_DUAL);
        shadowOf(unit.device).setGattConnectionInterceptor(unit::onNewGatt);
        byte[] nameBytes = name.getBytes(StandardCharsets.US_ASCII);
        byte[] record = concat(new byte[]{2, 0x01, 0x06, (byte) (nameBytes.length + 1), 0x09}, nameBytes);
        shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(unit.device,
                ScanRecord.parseFromBytes(record), -50, SystemClock.elapsedRealtimeNanos()));
        unit.serveSpp();
        return unit;
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    /** Whether the library holds a link, over BLE or SPP. */
    public boolean isConnected() {
        return connected || spp.isConnected();
    }

    /** The tracks on the USB stick (source USB) or the SD card (source SD). */
    public void setTracks(int source, String... names) {
        List<String> list = source == SD ? sdTracks : usbTracks;
        list.clear();
        list.addAll(Arrays.asList(names));
    }

    /** The FM stations, in MHz (98.5f). */
    public void setFmStations(float... mhz) {
        fmStations.clear();
        for (float f : mhz) {
            fmStations.add(Math.round(f * 10));
        }
    }

    /** The AM stations, in kHz. */
    public void setAmStations(int... khz) {
        amStations.clear();
        for (int f : khz) {
            amStations.add(f * 10);
        }
    }

    /** A source put in or pulled out on the unit; reported while connected, as [15 usb sd aux am optical]. */
    public void setOnline(boolean usb, boolean sd, boolean aux, boolean am, boolean optical) {
        usbOnline = usb;
        sdOnline = sd;
        auxOnline = aux;
        amOnline = am;
        opticalOnline = optical;
        apply(new byte[]{0x15});
    }

    /** Whether the unit has a mic and a volume (tone) control; reported while connected, as [42 mic vol]. */
    public void setSubConfig(boolean mic, boolean volumeControl) {
        this.mic = mic;
        this.volumeControl = volumeControl;
        apply(new byte[]{0x42});
    }

    /** A work mode chosen on the unit itself; reported while connected. */
    public void setWorkMode(int mode) {
        this.mode = mode;
        apply(new byte[]{0x16});
    }

    /** A key pressed on the unit (e.g. 0x81 play, 0x82 prev, 0x83 next, 0x93 stop), reported as is. */
    public void pressKey(int code) {
        report(0x19, code);
    }

    /** Sends one raw packet to the app (at most 20 bytes), as the unit would. */
    public void report(int... packet) {
        byte[] bytes = new byte[packet.length];
        for (int i = 0; i < packet.length; i++) {
            bytes[i] = (byte) packet[i];
        }
        send(bytes);
    }

    /** The protocol commands received, in order. */
    public List<byte[]> commands() {
        return commands;
    }

    /** The last protocol command received. */
    public byte[] lastCommand() {
        return commands.get(commands.size() - 1);
    }

    /** The raw writes received on another characteristic ("FFF3", "FFF8", "FFF9"). */
    public List<byte[]> received(String channel) {
        return writes.computeIfAbsent(channel, k -> new ArrayList<>());
    }

    public int getMode() {
        return mode;
    }

    /** A one-byte value of the unit by its command id, e.g. 0x17 volume, 0x18 mute, 0x13 scene. */
    public int value(int id) {
        return values.getOrDefault(id, 0);
    }

    /** The firmware image received by the last update (or the part of it taken before a stop). */
    public byte[] image() {
        return image;
    }

    /** The unit drops the link. */
    public void disconnect() {
        if (spp.isConnected()) {
            closeSpp();
        } else if (gatt != null) {
            shadowOf(gatt).notifyDisconnection(device.getAddress());
        }
    }

    // ---- RFCOMM peer ----

    /**
     * Robolectric hands out one socket for createRfcommSocketToServiceRecord; the unit takes its
     * two ends: each write of the library is one command, and each report is one read.
     */
    private void serveSpp() {
        try {
            spp = device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowBluetoothSocket shadow = shadowOf(spp);
        toApp = shadow.getInputStreamFeeder();
        shadow.setOutputStream(new PipedOutputStream() {
            @Override
            public void write(byte[] b, int off, int len) {
                byte[] cmd = Arrays.copyOfRange(b, off, off + len);
                main.post(() -> {
                    commands.add(cmd);
                    apply(cmd);
                });
            }

            @Override
            public void write(int b) {
                write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void close() {
                main.post(SccUnit.this::closeSpp);
            }
        });
    }

    private void closeSpp() {
        try {
            toApp.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** Writes one packet and waits (up to 1 s) until the library has read it. */
    private void sendSpp(byte[] packet) {
        try {
            toApp.write(packet);
            toApp.flush();
            InputStream appSide = spp.getInputStream();
            for (int i = 0; i < 200 && appSide.available() > 0; i++) {
                Thread.sleep(5);
            }
        } catch (IOException | InterruptedException e) {
            // the link is gone
        }
    }

    // ---- GATT peer ----

    private void onNewGatt(BluetoothGatt newGatt) {
        ShadowBluetoothGatt shadow = shadowOf(newGatt);
        BluetoothGattService service = new BluetoothGattService(uuid("FFF0"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(characteristic("FFF1", BluetoothGattCharacteristic.PROPERTY_WRITE));
        fff2 = characteristic("FFF2", BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        service.addCharacteristic(fff2);
        service.addCharacteristic(characteristic("FFF3", BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY));
        fff8 = characteristic("FFF8", BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        service.addCharacteristic(fff8);
        service.addCharacteristic(characteristic("FFF9", BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE));
        shadow.addDiscoverableService(service);
        for (BluetoothGattCharacteristic ch : service.getCharacteristics()) {
            shadow.allowCharacteristicNotification(ch);
        }
        gatt = newGatt;
        lib = shadow.getGattCallback();
        shadow.setGattCallback(peer);
        main.post(() -> shadow.notifyConnection(device.getAddress()));
    }

    private static BluetoothGattCharacteristic characteristic(String shortUuid, int properties) {
        BluetoothGattCharacteristic ch = new BluetoothGattCharacteristic(uuid(shortUuid), properties,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            ch.addDescriptor(new BluetoothGattDescriptor(uuid("2902"), BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        return ch;
    }

    /** Robolectric calls it at once; it hands each event on to the library later, as the stack does. */
    private final BluetoothGattCallback peer = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            connected = newState == BluetoothProfile.STATE_CONNECTED;
            writePending = false;
            main.post(() -> lib.onConnectionStateChange(g, status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            main.post(() -> lib.onServicesDiscovered(g, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (connected) {
                main.post(() -> lib.onDescriptorWrite(g, descriptor, status));
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic ch, int status) {
            // The stack takes one request at a time: a write before the last one completed is lost.
            if (!connected || writePending) {
                return;
            }
            writePending = true;
            byte[] value = ch.getValue().clone();
            main.post(() -> {
                writePending = false;
                lib.onCharacteristicWrite(g, ch, status);
            });
            String channel = ch.getUuid().toString().substring(4, 8).toUpperCase();
            if (channel.equals("FFF1")) {
                commands.add(value);
                apply(value);
            } else {
                received(channel).add(value);
                update(channel, value);
            }
        }
    };

    /** A report to the app: on the socket while SPP is up, else a notification on FFF2. */
    private void send(byte[] packet) {
        if (spp.isConnected()) {
            main.post(() -> sendSpp(packet));
        } else {
            notify(fff2, packet);
        }
    }

    private void notify(BluetoothGattCharacteristic ch, byte[] packet) {
        BluetoothGatt g = gatt;
        main.post(() -> {
            if (connected && g == gatt) {
                ch.setValue(packet);
                lib.onCharacteristicChanged(g, ch);
            }
        });
    }

    /**
     * Firmware update: a control command on FFF8 ([01 v] start, [02] stop) is accepted by sending
     * it back; each chunk on FFF9 is answered with [03 n3 n2 n1 n0], the count of bytes taken.
     */
    private void update(String channel, byte[] value) {
        if (channel.equals("FFF8") && value.length > 0) {
            updating = value[0] == 1;
            if (updating) {
                image = new byte[0];
            }
            notify(fff8, value);
        } else if (channel.equals("FFF9") && updating) {
            image = concat(image, value);
            int n = image.length;
            notify(fff8, new byte[]{3, (byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n});
        }
    }

    // ---- the unit ----

    private void apply(byte[] cmd) {
        int id = cmd[0] & 0xff;
        int arg = cmd.length > 1 ? cmd[1] & 0xff : -1;
        switch (id) {
            case 0x02:
                report(0x02, 0x55);
                break;
            case 0x06:
                send(new byte[]{0x06, 1, 1, 1, 0, 0, 1});
                break;
            case 0x11:
                if (cmd.length >= 5) {
                    rgbw = Arrays.copyOfRange(cmd, 1, 5);
                }
                send(concat(new byte[]{0x11}, rgbw));
                break;
            case 0x15:
                send(new byte[]{0x15, bit(usbOnline), bit(sdOnline), bit(auxOnline), bit(amOnline), bit(opticalOnline)});
                break;
            case 0x16:
                if (arg >= 0 && online(arg)) {
                    mode = arg;
                    playing = true;
                    track = 1;
                }
                report(0x16, mode);
                apply(new byte[]{0x21});
                if (arg == mode && (mode == USB || mode == SD) && !tracks().isEmpty()) {
                    play(1); // switched to a player: its first track starts, and is announced
                }
                break;
            case 0x19:
                key(arg);
                break;
            case 0x1A:
                if (cmd.length >= 5) {
                    int end = Math.min(u16(cmd, 3), tracks().size());
                    for (int i = Math.max(u16(cmd, 1), 1); i <= end; i++) {
                        sendName(0x1A, i);
                    }
                }
                send(new byte[]{0x29});
                break;
            case 0x1B:
                sendName(0x1B, cmd.length >= 3 ? u16(cmd, 1) : track);
                break;
            case 0x1C:
                send(concat(new byte[]{0x1C}, be16(track), be16(tracks().size()), be16(0), be16(180)));
                break;
            case 0x1D:
                if (cmd.length >= 3 && u16(cmd, 1) >= 1 && u16(cmd, 1) <= tracks().size()) {
                    play(u16(cmd, 1));
                } else {
                    send(concat(new byte[]{0x1D}, be16(track)));
                }
                break;
            case 0x1E:
                send(concat(new byte[]{0x1E}, be16(tracks().size())));
                break;
            case 0x1F:
                send(concat(new byte[]{0x1F}, be16(0)));
                break;
            case 0x20:
                send(concat(new byte[]{0x20}, be16(180)));
                break;
            case 0x21:
                send(new byte[]{0x21, (byte) mode, (byte) (playing ? 0 : 1)});
                break;
            case 0x22:
                if (cmd.length > 1) {
                    eq = Arrays.copyOfRange(cmd, 1, cmd.length);
                }
                send(concat(new byte[]{0x22}, eq));
                break;
            case 0x24:
                report(0x24, stations().size());
                break;
            case 0x26:
                if (cmd.length >= 3) {
                    fmFreq = u16(cmd, 1);
                }
                send(concat(new byte[]{0x26}, be16(mode == AM ? amFreq : fmFreq)));
                break;
            case 0x27:
                sendStations(0x27, fmStations);
                break;
            case 0x28:
                report(0x28, searching ? 1 : 0);
                break;
            case 0x36:
                for (int query : new int[]{0x16, 0x15, 0x21, 0x18, 0x17, 0x23, 0x12}) {
                    apply(new byte[]{(byte) query});
                }
                if (mode == USB || mode == SD) {
                    apply(new byte[]{0x1B});
                    apply(new byte[]{0x1C});
                } else if (mode == FM || mode == AM) {
                    apply(new byte[]{0x26});
                }
                break;
            case 0x42:
                send(new byte[]{0x42, bit(mic), bit(volumeControl)});
                break;
            case 0x49:
                if (cmd.length >= 3) {
                    amFreq = u16(cmd, 1);
                }
                send(concat(new byte[]{0x49}, be16(amFreq)));
                break;
            case 0x4A:
                sendStations(0x4A, amStations);
                break;
            case 0x08: case 0x0F: case 0x10: case 0x12: case 0x13: case 0x14: case 0x17: case 0x18:
            case 0x23: case 0x25: case 0x2A: case 0x2B: case 0x2C: case 0x2D: case 0x2E: case 0x2F:
            case 0x30: case 0x31: case 0x32: case 0x33: case 0x34:
                if (arg >= 0) {
                    values.put(id, arg);
                }
                report(id, value(id));
                break;
            default:
                // 01 handshake, 0B time and the rest: taken, not answered.
                break;
        }
    }

    private void key(int code) {
        switch (code) {
            case 0x81:
                playing = !playing;
                apply(new byte[]{0x21});
                break;
            case 0x93:
                playing = false;
                apply(new byte[]{0x21});
                break;
            case 0x84:
            case 0x85:
                if (!tracks().isEmpty()) {
                    int count = tracks().size();
                    play((track - 1 + (code == 0x85 ? 1 : count - 1)) % count + 1);
                }
                break;
            case 0x86:
            case 0x87:
                values.put(0x17, Math.max(0, Math.min(32, value(0x17) + (code == 0x87 ? 1 : -1))));
                apply(new byte[]{0x17});
                break;
            case 0x8B:
            case 0x8C:
                step(code == 0x8B);
                break;
            case 0x90:
                if (searching) {
                    main.removeCallbacks(searchEnd);
                    searching = false;
                    report(0x28, 0);
                    apply(new byte[]{0x26});
                } else {
                    searching = true;
                    report(0x28, 1);
                    main.postDelayed(searchEnd, SEARCH_MILLIS);
                }
                break;
            case 0x92:
                values.put(0x18, 1 - value(0x18));
                playing = value(0x18) == 0;
                apply(new byte[]{0x18});
                apply(new byte[]{0x21});
                break;
            default:
                break;
        }
    }

    /** The search's end: the stations found, the search state, and the first station tuned. */
    private void endSearch() {
        searching = false;
        sendStations(mode == AM ? 0x4A : 0x27, stations());
        report(0x28, 0);
        if (!stations().isEmpty()) {
            tune(stations().get(0));
        }
        apply(new byte[]{0x26});
    }

    private boolean online(int mode) {
        switch (mode) {
            case USB:
                return usbOnline;
            case SD:
                return sdOnline;
            case AUX:
                return auxOnline;
            case AM:
                return amOnline;
            case OPTICAL:
                return opticalOnline;
            default:
                return true;
        }
    }

    private List<String> tracks() {
        return mode == SD ? sdTracks : usbTracks;
    }

    private List<Integer> stations() {
        return mode == AM ? amStations : fmStations;
    }

    private void play(int number) {
        track = number;
        playing = true;
        send(concat(new byte[]{0x1D}, be16(track)));
        apply(new byte[]{0x1B});
        apply(new byte[]{0x1C});
        apply(new byte[]{0x21});
    }

    /** The next (up) or previous station of the list, or one step when there is none. */
    private void step(boolean up) {
        int current = mode == AM ? amFreq * 10 : fmFreq / 10;
        Integer next = null;
        for (int station : stations()) {
            if (up ? station > current && (next == null || station < next) : station < current && (next == null || station > next)) {
                next = station;
            }
        }
        tune(next != null ? next : current + (up ? 1 : -1) * (mode == AM ? 90 : 1));
        apply(new byte[]{0x26});
    }

    /** Tunes to a list point (tenths of MHz, tenths of kHz). */
    private void tune(int point) {
        if (mode == AM) {
            amFreq = point / 10;
        } else {
            fmFreq = point * 10;
        }
    }

    private void sendName(int id, int number) {
        if (number >= 1 && number <= tracks().size()) {
            byte[] head = concat(new byte[]{1}, be16(number));
            sendSplit(id, concat(head, tracks().get(number - 1).getBytes(StandardCharsets.UTF_16LE)));
        }
    }

    private void sendStations(int id, List<Integer> points) {
        byte[] body = be16(points.size());
        for (int point : points) {
            body = concat(body, new byte[]{(byte) point, (byte) (point >> 8)});
        }
        sendSplit(id, body);
    }

    /** [id 05 body] in one packet, or [id 01 ...] [id 02 ...]* [id 04 ...] of at most 20 bytes. */
    private void sendSplit(int id, byte[] body) {
        if (body.length <= 18) {
            send(concat(new byte[]{(byte) id, 5}, body));
            return;
        }
        for (int pos = 0; pos < body.length; pos += 18) {
            int end = Math.min(body.length, pos + 18);
            byte flag = (byte) (end == body.length ? 4 : pos == 0 ? 1 : 2);
            send(concat(new byte[]{(byte) id, flag}, Arrays.copyOfRange(body, pos, end)));
        }
    }

    private static byte bit(boolean b) {
        return (byte) (b ? 1 : 0);
    }

    private static int u16(byte[] data, int offset) {
        return ((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff);
    }

    private static byte[] be16(int value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    private static byte[] concat(byte[]... parts) {
        byte[] all = new byte[0];
        for (byte[] part : parts) {
            int length = all.length;
            all = Arrays.copyOf(all, length + part.length);
            System.arraycopy(part, 0, all, length, part.length);
        }
        return all;
    }
}
