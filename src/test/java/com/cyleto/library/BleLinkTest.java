/*
 * Robolectric tests that drive the library through the SCCControler singleton over BLE against the
 * SccUnit that setUp installs. Each test records broadcasts on LocalBroadcastManager for the
 * actions in ACTIONS, states from connectState and devices from onSecan, and compares them and the
 * unit's received commands, as hex, with fixed values. The connect helper links up, waits out the
 * notification setup and clears the recordings, so assertions see only what the test itself
 * caused. Work posted to the main looper runs only when idle is called, so each step is followed
 * by idle before asserting.
 */
package com.cyleto.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.common.data.util.HexUtils;
import com.cyleto.library.bean.MusicNameInfo;
import com.cyleto.library.bean.RadioInfo;
import com.cyleto.library.bean.ScancochipDevice;
import com.cyleto.library.bean.ScancochipMsg;
import com.cyleto.library.business.SCCAudioCtrl;
import com.cyleto.library.business.SCCEqCtrl;
import com.cyleto.library.business.SCCFmCtrl;
import com.cyleto.library.business.SCCLampCtrl;
import com.cyleto.library.business.SCCLineOutCtrl;
import com.cyleto.library.business.SCCMusicCtrl;
import com.cyleto.library.business.SCCOtaCtrl;
import com.cyleto.library.callback.BluetoothOtaProgress;
import com.cyleto.library.callback.SCCBluetoothCallback;
import com.cyleto.library.ctrl.BluetoothCtrl;
import com.cyleto.library.ctrl.ParseData;
import com.cyleto.library.ctrl.SCCWriteComm;
import com.cyleto.stubs.SccUnit;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * D1, D3 and D4: the library as the app calls it, over BLE, against the unit's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the device stack alone, without the app's services
public class BleLinkTest {
    /**
     * The receiver is registered for these actions only; anything else, such as the
     * upgrade-failure broadcast, needs its own receiver.
     */
    private static final String[] ACTIONS = {"DEVICE_MODE_ONLINE", "DEVICE_WORK_MODE", "DEVICE_VOLUME",
            "DEVICE_MUTE_STATUS", "DEVICE_EQ_MODE", "DEVICE_MUSIC_LIST", "DEVICE_MUSIC_NAME", "DEVICE_LIST_OVER",
            "DEVICE_FM_LIST", "DEVICE_FM_CURRENT_FREQ", "DEVICE_VOLUME_TREBLE", "DEVICE_SUB_CFG",
            "DEVICE_PLAY_STATUS", "DEVICE_MUSIC_INFO", "DEVICE_CUSTOM_CTRL", "DEVICE_SET_KEY_VAL", "DEVICE_FM_SEARCH",
            "DEVICE_SYSTEM_TIME", "DEVICE_ALARM_TIME"};

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Every broadcast received, in arrival order; last searches it for the latest one of an
     * action.
     */
    private final List<Intent> broadcasts = new ArrayList<>();
    /**
     * Each newState handed to connectState; the tests read 0 after a connect and 1 after a
     * disconnect.
     */
    private final List<Integer> states = new ArrayList<>();
    private final List<ScancochipDevice> found = new ArrayList<>();
    private SccUnit unit;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            broadcasts.add(intent);
        }
    };

    private final SCCBluetoothCallback callback = new SCCBluetoothCallback() {
        @Override
        public void onSecan(ScancochipDevice device) {
            found.add(device);
        }

        @Override
        public void onServicesDiscovered(BluetoothDevice device) {
        }

        @Override
        public void connectState(int newState, BluetoothDevice device) {
            states.add(newState);
        }
    };

    @Before
    public void setUp() {
        // The unit is installed and stocked with two USB tracks and ten FM stations before the
        // library is initialised for BLE.
        unit = SccUnit.install();
        unit.setTracks(SccUnit.USB, "one.mp3", "A rather long track name.mp3");
        unit.setFmStations(87.5f, 98.5f, 101.1f, 102.3f, 103.7f, 104.2f, 105.5f, 106.1f, 107.9f, 88.1f);
        SCCControler.getInstance().initControl(app, BluetoothCtrl.BLE_CONNECT, callback);
        IntentFilter filter = new IntentFilter();
        for (String action : ACTIONS) {
            filter.addAction(action);
        }
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
        idle();
    }

    private void idle() {
        // Runs the main looper's queued tasks; LocalBroadcastManager delivers there, so nothing is
        // recorded until this runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Connects as ScanBTActivity does, then waits for the OTA channel's notifications (300 ms). */
    private void connect() throws InterruptedException {
        SCCControler.getInstance().getBTController().connect(unit.getDevice());
        idle();
        // A real 350 ms sleep covers the 300 ms delay, and the second idle delivers what it
        // posted.
        Thread.sleep(350);
        idle();
        // Clearing here keeps connection traffic out of every test's assertions.
        broadcasts.clear();
        unit.commands().clear();
    }

    /**
     * Returns the payload of the last broadcast with this action, or null if there was none; each
     * payload is a ScancochipMsg stored under the action name itself.
     */
    private Object last(String action) {
        Object obj = null;
        for (Intent intent : broadcasts) {
            if (intent.getAction().equals(action)) {
                obj = ((ScancochipMsg) intent.getSerializableExtra(action)).getObj();
            }
        }
        return obj;
    }

    private List<String> commands() {
        List<String> hex = new ArrayList<>();
        for (byte[] command : unit.commands()) {
            hex.add(HexUtils.toHex(command));
        }
        return hex;
    }

    @Test
    public void searchFindsTheUnitAndConnectReachesConnected() throws InterruptedException {
        SCCControler.getInstance().getBTController().startSearch(10000);
        // The hit is checked with no idle, so startSearch has already delivered it through
        // onSecan.
        assertEquals(unit.getDevice(), found.get(0).getDevice());
        assertTrue(new String(found.get(0).getScanRecord()).contains("easylctrl"));

        SCCControler.getInstance().getBTController().connect(found.get(0).getDevice());
        idle();
        // 0 is the first recorded state, the connected report.
        assertEquals(0, (int) states.get(0));
        assertTrue(unit.isConnected());
        // Waits out the same delay as the connect helper before the test ends.
        Thread.sleep(350);
        idle();
    }

    @Test
    public void commandsReachTheUnitAsItsBytesOneAfterAnother() throws InterruptedException {
        connect();
        // One call after another; the ten calls yield ten commands, and the expected list below
        // follows the same order.
        SCCControler.getInstance().setDeviceCtrl(new SCCMusicCtrl()).setUsbMode();
        SCCControler.getInstance().getBTController().setVolume(20);
        SCCControler.getInstance().getBTController().shortPress((byte) 18);
        SCCControler.getInstance().setDeviceCtrl(new SCCMusicCtrl()).getMusicList(1, 11);
        SCCControler.getInstance().setDeviceCtrl(new SCCFmCtrl()).setCurrPoint(98.5f);
        SCCControler.getInstance().setDeviceCtrl(new SCCEqCtrl()).setCustomEqMode(new int[]{12, 12, 12, 12, 12, 12, 12, 24});
        SCCControler.getInstance().setDeviceCtrl(new SCCLampCtrl()).setRgbwVal(255, 0, 16, 1, 0);
        SCCControler.getInstance().setDeviceCtrl(new SCCLineOutCtrl()).setAuxMode();
        SCCControler.getInstance().setDeviceCtrl(new SCCLineOutCtrl()).setSpdifMode();
        SCCControler.getInstance().setDeviceCtrl(new SCCLineOutCtrl()).playState();
        idle();
        List<String> expected = new ArrayList<>();
        // Example of the pairing: setVolume(20) is the second entry, 1714, where 0x14 is 20, and
        // the unit then holds 20 under 0x17. The EQ entry carries the values 12 (0x0c) and 24
        // (0x18) after ff.
        for (String command : new String[]{"1601", "1714", "1992", "1a0001000b", "26267a",
                "22ff0c0c0c0c0c0c0c18", "11ff001001", "1604", "1605", "1981"}) {
            expected.add(command);
        }
        assertEquals(expected, commands());
        // setAuxMode and then setSpdifMode leave the unit in OPTICAL: the last mode command wins.
        assertEquals(SccUnit.OPTICAL, unit.getMode());
        assertEquals(20, unit.value(0x17));
    }

    @Test
    public void repliesComeBackAsTheBroadcastsTheAppCasts() throws InterruptedException {
        connect();
        BluetoothCtrl ctrl = SCCControler.getInstance().getBTController();
        ctrl.getDeviceState();
        ctrl.switchMode(SccUnit.FM);
        ctrl.getVolume();
        ctrl.getMtueState(0);
        SCCControler.getInstance().setDeviceCtrl(new SCCEqCtrl()).setCustomEqMode(new int[]{1, 2, 3, 4, 5, 6, 7, 8});
        SCCControler.getInstance().setDeviceCtrl(new SCCFmCtrl()).setCurrPoint(98.5f);
        SCCControler.getInstance().setDeviceCtrl(new SCCAudioCtrl()).setVolumeTreble(9);
        ctrl.getSubCfg();
        idle();

        assertArrayEquals(new int[]{1, 1, 1, 1, 1}, (int[]) last("DEVICE_MODE_ONLINE"));
        assertArrayEquals(new int[]{SccUnit.FM}, (int[]) last("DEVICE_WORK_MODE"));
        assertArrayEquals(new int[]{SccUnit.FM, 0}, (int[]) last("DEVICE_PLAY_STATUS"));
        // 16 comes from the unit's own state, since this test never sets the volume.
        assertArrayEquals(new int[]{16}, (int[]) last("DEVICE_VOLUME"));
        assertEquals(false, last("DEVICE_MUTE_STATUS"));
        // The eight custom values come back after a leading 255.
        assertArrayEquals(new int[]{255, 1, 2, 3, 4, 5, 6, 7, 8}, (int[]) last("DEVICE_EQ_MODE"));
        // setCurrPoint(98.5f) is reported back as 9850, one hundred times the MHz value.
        assertEquals(9850f, (float) last("DEVICE_FM_CURRENT_FREQ"), 0);
        assertArrayEquals(new int[]{9}, (int[]) last("DEVICE_VOLUME_TREBLE"));
        assertArrayEquals(new int[]{1, 1}, (int[]) last("DEVICE_SUB_CFG"));
    }

    @Test
    public void musicListAndStationListsArriveOverSeveralPackets() throws InterruptedException {
        connect();
        SCCControler.getInstance().setDeviceCtrl(new SCCMusicCtrl()).setUsbMode();
        SCCControler.getInstance().setDeviceCtrl(new SCCMusicCtrl()).getMusicList(1, 11);
        SCCControler.getInstance().setDeviceCtrl(new SCCFmCtrl()).setFmMode();
        SCCControler.getInstance().setDeviceCtrl(new SCCFmCtrl()).getFmList();
        idle();

        List<MusicNameInfo> names = new ArrayList<>();
        for (Intent intent : broadcasts) {
            if (intent.getAction().equals("DEVICE_MUSIC_LIST")) {
                names.add((MusicNameInfo) ((ScancochipMsg) intent.getSerializableExtra("DEVICE_MUSIC_LIST")).getObj());
            }
        }
        // Each track name has its own broadcast; the second, longer name arrives whole and carries
        // track number 2. No list-over broadcast is sent.
        assertEquals(2, names.size());
        assertEquals("A rather long track name.mp3", names.get(1).getMusicName());
        assertEquals(2, names.get(1).getTrack());
        assertNull(last("DEVICE_LIST_OVER"));
        RadioInfo stations = (RadioInfo) last("DEVICE_FM_LIST");
        assertEquals(10, stations.getFrqSum());
        assertEquals(10, stations.getFrqPoint().length);
        // Station list entries are ten times the MHz value: 98.5 becomes 985 and 88.1, the tenth
        // station, becomes 881.
        assertEquals(985f, stations.getFrqPoint()[1], 0);
        assertEquals(881f, stations.getFrqPoint()[9], 0);

        unit.setAmStations(531, 999);
        SCCControler.getInstance().setDeviceCtrl(new SCCFmCtrl()).setAmMode();
        SCCControler.getInstance().setDeviceCtrl(new SCCFmCtrl()).getAmList();
        SCCControler.getInstance().setDeviceCtrl(new SCCFmCtrl()).getCurrentAmPoint();
        idle();
        // AM stations are scaled by ten in the list (531 gives 5310), but the current AM point
        // comes back unscaled as 531.
        assertArrayEquals(new Float[]{5310f, 9990f}, ((RadioInfo) last("DEVICE_FM_LIST")).getFrqPoint());
        assertEquals(531f, (float) last("DEVICE_FM_CURRENT_FREQ"), 0);
    }

    @Test
    public void unitReportsReachTheApp() throws InterruptedException {
        connect();
        // Reports the unit sends on its own reach the app; the empty command list shows the app
        // sent nothing to get them.
        unit.pressKey(0x83);
        unit.setOnline(false, true, true, false, true);
        unit.report(0x0C, 7, 30);
        idle();
        assertArrayEquals(new int[]{0x83}, (int[]) last("DEVICE_SET_KEY_VAL"));
        assertArrayEquals(new int[]{7, 30}, (int[]) last("DEVICE_ALARM_TIME"));
        assertNull(last("DEVICE_SYSTEM_TIME")); // an alarm time is not the unit's clock
        // setOnline(false, true, true, false, true) arrives as {0, 1, 1, 0, 1}.
        assertArrayEquals(new int[]{0, 1, 1, 0, 1}, (int[]) last("DEVICE_MODE_ONLINE"));
        assertTrue(unit.commands().isEmpty());
    }

    @Test
    public void customChannelWriteGoesToItsCharacteristic() throws InterruptedException {
        connect();
        BluetoothCtrl ctrl = SCCControler.getInstance().getBTController();
        // The custom channel named strip maps to characteristic FFF3; its bytes arrive there
        // unchanged and not on the command channel.
        ctrl.addCustomComm(new SCCWriteComm("strip", "FFF3"));
        ctrl.setDeviceCustom("strip", new byte[]{5, 6, 7}, 0);
        idle();
        assertArrayEquals(new byte[]{5, 6, 7}, unit.received("FFF3").get(0));
        assertTrue(unit.commands().isEmpty());
    }

    @Test
    public void disconnectReachesConnectStateAndStopsSending() throws InterruptedException {
        connect();
        SCCControler.getInstance().getBTController().disconnect();
        idle();
        // The app's own disconnect: the last state is 1, the unit sees no link, and a later
        // getVolume sends nothing.
        assertEquals(1, (int) states.get(states.size() - 1));
        assertFalse(unit.isConnected());
        SCCControler.getInstance().getBTController().getVolume();
        idle();
        assertTrue(unit.commands().isEmpty());

        connect();
        // A unit-side disconnect also ends in state 1.
        unit.disconnect();
        idle();
        assertEquals(1, (int) states.get(states.size() - 1));

        // An attempt that fails before it connects closes its own link.
        BluetoothDevice other = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C0:DE:00:00:5C:C2");
        List<BluetoothGatt> attempts = new ArrayList<>();
        // The interceptor captures the GATT object of each attempt so the test can fire its
        // callback by hand, here with a non-success status and STATE_DISCONNECTED.
        shadowOf(other).setGattConnectionInterceptor(attempts::add);
        SCCControler.getInstance().getBTController().connect(other);
        shadowOf(attempts.get(0)).getGattCallback().onConnectionStateChange(attempts.get(0), 133, BluetoothProfile.STATE_DISCONNECTED);
        idle();
        // The attempt never connected, yet its GATT object was closed.
        assertTrue(shadowOf(attempts.get(0)).isClosed());
    }

    /** Records the progress of an update, and stops it at half way when asked to. */
    private class Progress implements BluetoothOtaProgress {
        /**
         * Progress values in the order onProgress received them.
         */
        final List<Integer> steps = new ArrayList<>();
        boolean success, failed, stopAtHalf;

        @Override
        public void onProgress(int progress) {
            steps.add(progress);
            // The first value at or above 50 triggers the stop; !failed keeps it from being issued
            // again once the failure has been reported.
            if (stopAtHalf && progress >= 50 && !failed) {
                SCCControler.getInstance().setDeviceCtrl(new SCCOtaCtrl()).stopUpgrade();
            }
        }

        @Override
        public void onSuccess() {
            success = true;
        }

        @Override
        public void onFailed() {
            failed = true;
        }
    }

    @Test
    public void otaDeliversTheWholeImageWithRisingProgress() throws InterruptedException {
        connect();
        byte[] image = new byte[1000];
        // A fixed seed gives the same 1000-byte image on each run.
        new Random(7).nextBytes(image);
        Progress progress = new Progress();
        SCCOtaCtrl ota = SCCControler.getInstance().setDeviceCtrl(new SCCOtaCtrl());
        ota.sendUpData(new ByteArrayInputStream(image), "bin", progress);
        // Here the data is handed over before isStartUpOta(1); the stop test uses the opposite
        // order.
        ota.isStartUpOta(1);
        idle();
        assertArrayEquals(image, unit.image());
        assertTrue(progress.success);
        // Fifty progress reports, each higher than the one before, ending at 100.
        assertEquals(50, progress.steps.size());
        for (int i = 1; i < progress.steps.size(); i++) {
            assertTrue(progress.steps.get(i) > progress.steps.get(i - 1));
        }
        assertEquals(100, (int) progress.steps.get(49));
    }

    @Test
    public void otaStopEndsInTheFailureBroadcast() throws InterruptedException {
        connect();
        List<Boolean> retry = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // getBooleanExtra defaults to true, so a broadcast without isRetry would fail the
                // assertFalse below.
                retry.add(intent.getBooleanExtra("isRetry", true));
            }
        }, new IntentFilter("DEVICE_UPGRADE_FAILED_RETRY"));
        Progress progress = new Progress();
        progress.stopAtHalf = true;
        SCCOtaCtrl ota = SCCControler.getInstance().setDeviceCtrl(new SCCOtaCtrl());
        ota.isStartUpOta(1);
        ota.sendUpData(new ByteArrayInputStream(new byte[1000]), "bin", progress);
        idle();
        // One failure broadcast with isRetry false; the unit holds 500 of the 1000 bytes, stopping
        // at half way, and its second write on FFF8 is {2}.
        assertEquals(1, retry.size());
        assertFalse(retry.get(0));
        assertTrue(progress.failed);
        assertFalse(progress.success);
        assertEquals(500, unit.image().length);
        assertArrayEquals(new byte[]{2}, unit.received("FFF8").get(1));
    }

    @Test
    public void parseDataDropsShortPacketsAndPassesUnknownIdsWhole() throws Exception {
        ParseData parseData = new ParseData(app);
        // Three of these four packets cause no broadcast; only the one with id 0x90 is passed on,
        // whole, as DEVICE_CUSTOM_CTRL.
        parseData.Resolve(new byte[]{0x1C, 0, 1, 0, 2}, unit.getDevice());
        parseData.Resolve(new byte[]{0x26, 0x26}, unit.getDevice());
        parseData.Resolve(new byte[]{0x2B}, unit.getDevice());
        parseData.Resolve(new byte[]{(byte) 0x90, 1, 2}, unit.getDevice());
        idle();
        assertEquals(1, broadcasts.size());
        assertArrayEquals(new byte[]{(byte) 0x90, 1, 2}, (byte[]) last("DEVICE_CUSTOM_CTRL"));
    }
}
