/*
 * Drives the CwBluetoothPower singleton against a SyretixUnit that each setUp installs, moving the
 * main looper's clock on by hand with idleFor. The callback turns connection events into strings
 * in events and keeps scanned devices and custom notices, while a LocalBroadcastManager receiver
 * keeps every intent of five actions. Tests compare these records with the bytes the unit received
 * on each characteristic. Each test begins after init has reported onStartService, mostly connects
 * first through getDevicePowerControl, and ends with onDestroy on the shared instance.
 */
package com.syretix.power.cwpower;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyleto.stubs.SyretixUnit;
import com.syretix.bluetooth.protocol.Crc16;
import com.syretix.power.callback.BlueToothCallback;
import com.syretix.power.model.BWCom;
import com.syretix.power.model.BWNotify;
import com.syretix.power.model.BWmoduleLocation;
import com.syretix.power.model.BwConten;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/** The com.syretix stack as BlueToothService reaches it, against the syretix unit's stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the device stack alone, without the app's services
public class CwBluetoothPowerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    /**
     * Raw maps as onCustomNotice hands them over; tests read their MethodName and data keys.
     */
    private final List<HashMap> notices = new ArrayList<>();
    private final List<BluetoothDevice> scanned = new ArrayList<>();
    /**
     * Every broadcast of the filtered actions, oldest first; lastBroadcast picks the newest one of
     * an action.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    private SyretixUnit unit;
    private CwBluetoothPower power;

    private final BlueToothCallback callback = new BlueToothCallback() {
        public void onBluetoothConnect(BluetoothDevice device) {
        }

        public void onBluetoothConnection(String name, String address) {
            events.add("connection " + name + " " + address);
        }

        public void onBluetoothDisconnection(String address) {
            events.add("disconnection " + address);
        }

        public void onBluetoothScanDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
            scanned.add(device);
        }

        public void onBluetoothSppBondedDevices(Set devices) {
        }

        public void onCustomNotice(HashMap notice) {
            notices.add(notice);
        }

        public void onServicesDiscovered() {
            events.add("servicesDiscovered");
        }

        public void onStartService() {
            events.add("startService");
        }
    };

    @Before
    public void setUp() {
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"SYRETIX_DEVICE_INFO", "EQ_MODEL_TYPE", "VOLUME_LEVE", "MUSICFRAGMENT_MUSIC_NAME", "OTA_END"}) {
            filter.addAction(action);
        }
        // Registered before init and connect, so broadcasts sent during start-up and the handshake
        // are kept.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        }, filter);
        // A fresh unit for each test, installed before the stack is initialised.
        unit = SyretixUnit.install();
        power = CwBluetoothPower.getInstance();
        power.init(app, callback, 1);
        // Runs the tasks init posted, which report onStartService before any test begins.
        idleFor(0);
    }

    @After
    public void tearDown() {
        power.onDestroy();
    }

    /**
     * Moves the main looper's clock on by millis and runs every task due by then; 0 runs only what
     * is already due.
     */
    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void connect() {
        power.getDevicePowerControl().connect(unit.device());
        idleFor(0);
    }

    private Intent lastBroadcast(String action) {
        Intent found = null;
        for (Intent intent : broadcasts) {
            if (action.equals(intent.getAction())) {
                found = intent;
            }
        }
        // Null when no broadcast of that action arrived, so a caller's getIntExtra then throws.
        return found;
    }

    @Test
    public void scanFindsTheUnitUntilItsPeriodEnds() {
        assertEquals(List.of("startService"), events);
        power.getDevicePowerControl().startScan(1000);
        idleFor(500);
        assertTrue(scanned.contains(unit.device()));
        // The second 500 ms reaches the end of the 1000 ms period; after clearing, nothing more
        // may be found.
        idleFor(500);
        scanned.clear();
        idleFor(500);
        assertTrue(scanned.isEmpty());

        // Stopped after 2 s and started again 3 s later: the second scan runs its own 10 s.
        power.getDevicePowerControl().startScan(10000);
        idleFor(2000);
        power.getDevicePowerControl().stopScan();
        idleFor(3000);
        power.getDevicePowerControl().startScan(10000);
        // Counting from the first startScan(10000): stopped at 2 s, restarted at 5 s, checked at
        // 14 to 14.5 s. A timer left over from the first scan would end scanning at 10 s, and the
        // unit would not be found.
        idleFor(9000);
        scanned.clear();
        idleFor(500);
        assertTrue(scanned.contains(unit.device()));
    }

    @Test
    public void connectRunsTheHandshakeAndEndsInServicesDiscovered() {
        connect();
        assertEquals(List.of("startService", "connection SYX-CAR " + SyretixUnit.ADDRESS, "servicesDiscovered"), events);
        // The first write on FA01 is a 10-byte request starting with 1 and 3.
        byte[] request = unit.received("FA01").get(0);
        assertEquals(10, request.length);
        assertEquals(1, request[0]);
        assertEquals(3, request[1]);
        // The unit reports its version once the stack subscribes to the profile's reports.
        assertEquals("01", ((HashMap) lastBroadcast("SYRETIX_DEVICE_INFO").getSerializableExtra("SYRETIX_DEVICE_INFO")).get("main"));
        // With a correct reply the link outlives the 12 s after which an unanswered handshake
        // drops it.
        idleFor(13000);
        assertTrue(unit.isConnected());
    }

    @Test
    public void aWrongOrMissingHandshakeReplyDropsTheLink() {
        unit.setHandshake(SyretixUnit.Handshake.WRONG);
        // A wrong reply drops the link within this same idleFor(0), right after the connection is
        // reported.
        connect();
        assertEquals(List.of("startService", "connection SYX-CAR " + SyretixUnit.ADDRESS, "disconnection " + SyretixUnit.ADDRESS), events);
        assertFalse(unit.isConnected());

        unit.setHandshake(SyretixUnit.Handshake.SILENT);
        connect();
        // A silent unit keeps the link for 11.9 s and has lost it by 12 s.
        idleFor(11900);
        assertTrue(unit.isConnected());
        idleFor(100);
        assertFalse(unit.isConnected());
        assertEquals("disconnection " + SyretixUnit.ADDRESS, events.get(events.size() - 1));
        // Neither failed handshake reports onServicesDiscovered.
        assertFalse(events.contains("servicesDiscovered"));
    }

    @Test
    public void ordersReachTheUnitAsTheProfilesBytes() {
        connect();
        // As BlueToothService.initCustomMethod registers a raw order.
        BWCom volume = new BWCom();
        volume.setName("DEV_VOLUME");
        volume.setLocation(location("FFF5"));
        // Registers the name DEV_VOLUME against characteristic FFF5 of service FFF0, so
        // customMethod can find it.
        power.addWrite(volume);

        power.getPowerControl().setEqType(2);
        power.getPowerControl().CustomEqType(12, 12, 13, 14, 15, 16, 17, 30);
        power.getPowerControl().soundVolume(150);
        power.getPowerControl().customMethod("DEV_VOLUME", new byte[]{2, 2});
        // An unregistered name writes nothing: FFF1 gets only the three built-in orders and FFF5
        // only the DEV_VOLUME one.
        power.getPowerControl().customMethod("UNKNOWN", new byte[]{9});
        idleFor(0);

        List<byte[]> orders = unit.received("FFF1");
        assertEquals(3, orders.size());
        assertArrayEquals(new byte[]{0x12, 1, 2}, orders.get(0));
        // The eighth argument, 30, is expected as 24, while the seven values before it pass
        // unchanged.
        assertArrayEquals(new byte[]{0x12, 3, 12, 12, 13, 14, 15, 16, 17, 24}, orders.get(1));
        // A volume of 150 is expected on the wire as 100.
        assertArrayEquals(new byte[]{0x11, 1, 100}, orders.get(2));
        assertEquals(1, unit.received("FFF5").size());
        assertArrayEquals(new byte[]{2, 2}, unit.received("FFF5").get(0));
        // The unit applies them and reports back through the dispatcher.
        assertEquals(2, lastBroadcast("EQ_MODEL_TYPE").getIntExtra("EQ_MODEL_TYPE", -1));
        assertEquals(100, lastBroadcast("VOLUME_LEVE").getIntExtra("VOLUME_LEVE", -1));
    }

    @Test
    public void unitNotificationsReachTheDispatcherOrOnCustomNotice() {
        connect();
        // As BlueToothService.initCustomNotify registers DEV_BTN_EQ, after the link is up.
        BWNotify notify = new BWNotify();
        notify.setName("DEV_BTN_EQ");
        notify.setLocation(location("FFF2"));
        // Two ident entries, 4 then 3: the test expects a packet to match only when its first two
        // bytes are 4 and 3.
        notify.setContent(new BwConten[]{ident(4), ident(3)});
        power.addNotify(notify);
        idleFor(0);

        unit.send("FFF2", new byte[]{4, 3, 2});
        // Its second byte, 9, does not match the ident 3, so this packet gives no notice.
        unit.send("FFF2", new byte[]{4, 9, 2});
        unit.report("VOL", "volValue", Map.of("currentVol", 20));
        unit.report("MUSIC", "currentName", Map.of("code", 1, "switch", 1, "data", new byte[]{'a', 0}));
        // The two MUSIC reports, the first with switch 1, are expected to join into one name,
        // "ab", without their zero bytes.
        unit.report("MUSIC", "currentName", Map.of("code", 1, "switch", 0, "data", new byte[]{'b', 0}));
        idleFor(0);

        // The VOL and MUSIC reports go to broadcasts, not to onCustomNotice, so only the first
        // FFF2 packet counts.
        assertEquals(1, notices.size());
        assertEquals("DEV_BTN_EQ", notices.get(0).get("MethodName"));
        assertArrayEquals(new byte[]{4, 3, 2}, (byte[]) notices.get(0).get("data"));
        assertEquals(20, lastBroadcast("VOLUME_LEVE").getIntExtra("VOLUME_LEVE", -1));
        assertEquals("ab", lastBroadcast("MUSICFRAGMENT_MUSIC_NAME").getStringExtra("MUSICFRAGMENT_MUSIC_NAME"));
    }

    @Test
    public void deviceUpdateSendsTheImageInChunksAndEndsWithItsCrc() throws InterruptedException {
        connect();
        byte[] image = new byte[45];
        for (int i = 0; i < image.length; i++) {
            // Multiplying by 7 gives varied byte values, so chunks reassembled in the wrong order
            // would change the image.
            image[i] = (byte) (i * 7);
        }
        int crc = Crc16.crc16(image) & 0xFFFF;
        // The update may report progress from a thread other than the test's, which sleeps below
        // while it runs.
        List<Integer> progress = new CopyOnWriteArrayList<>();
        power.getPowerControl().otaStart(1);
        // Integer.toHexString gives the CRC without leading zeros, so 0x0ABC becomes "abc".
        power.getPowerControl().deviceUpdate(new ByteArrayInputStream(image), 0, true, Integer.toHexString(crc), progress::add);
        // Polls every 20 ms, at most 250 times or 5 s, until FFF1 holds a second order, the one
        // that ends the update.
        for (int i = 0; i < 250 && unit.received("FFF1").size() < 2; i++) {
            Thread.sleep(20);
        }
        idleFor(0);

        List<byte[]> chunks = unit.received("FFF3");
        // 45 bytes split into chunks of at most 20: 20, 20 and the remaining 5.
        assertEquals(List.of(20, 20, 5), List.of(chunks.get(0).length, chunks.get(1).length, chunks.get(2).length));
        byte[] sent = new byte[45];
        for (int i = 0; i < 3; i++) {
            System.arraycopy(chunks.get(i), 0, sent, 20 * i, chunks.get(i).length);
        }
        assertArrayEquals(image, sent);
        // The second FFF1 order carries the CRC high byte first, then the low byte.
        assertArrayEquals(new byte[]{0x16, 2, (byte) (crc >> 8), (byte) crc}, unit.received("FFF1").get(1));
        // Progress counts chunks, not bytes: 1, 2 and 3 of 3 give 33, 67 and 100 percent after
        // rounding, where by bytes the first would be 44.
        assertEquals(List.of(33, 67, 100), progress);
        assertEquals(1, lastBroadcast("OTA_END").getIntExtra("OTA_END", -1));
    }

    private static BWmoduleLocation location(String character) {
        BWmoduleLocation location = new BWmoduleLocation();
        location.setService("FFF0");
        location.setCharacter(character);
        return location;
    }

    private static BwConten ident(int value) {
        BwConten content = new BwConten();
        content.setKey("ident");
        content.setVal(value);
        return content;
    }
}
