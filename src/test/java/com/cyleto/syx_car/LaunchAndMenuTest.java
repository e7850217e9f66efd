/*
 * Launches the app the way the launcher does and checks start-up, a link to a Syretix unit through
 * the Bluetooth service, the bottom menu's handling of the activity stack, and every manifest
 * activity. Each manifest activity must open and back out to the main screen. The host records
 * each activity it sees and lets the tests tap, open, go back and read the stack of running
 * activities.
 */
package com.cyleto.syx_car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import com.cyleto.library.SCCControler;
import com.cyleto.library.business.SCCEqCtrl;
import com.cyleto.stubs.AppHost;
import com.cyleto.stubs.ShadowServiceHost;
import com.cyleto.stubs.SyretixUnit;
import com.cyleto.syx_car.activity.LbEqActivity;
import com.cyleto.syx_car.activity.MainActivity;
import com.cyleto.syx_car.activity.ScanBTActivity;
import com.cyleto.syx_car.activity.WelcomeActivity;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.service.BlueToothService;
import com.cyleto.syx_car.service.BluetoothServiceCyleto;
import com.cyleto.syx_car.service.MusicServic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A1 and A2: the app started as a user starts it, its bottom menu and back key, every screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndMenuTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.close();
        }
    }

    @Test
    public void launcherOpensMainAfterItsSecondWithTheServicesRunning() {
        List<Class<?>> screens = new ArrayList<>();
        long start = System.currentTimeMillis();
        // The listener records the class of each activity as it appears, in order.
        host = new AppHost(activity -> screens.add(activity.getClass())).launch(5000);

        // The welcome screen stays at least 1000 ms before the main screen opens, and it is gone
        // afterwards because only one activity remains.
        assertTrue(System.currentTimeMillis() - start >= 1000);
        assertEquals(List.of(WelcomeActivity.class, MainActivity.class), screens);
        assertEquals(1, host.activities().size());
        assertNotNull(ShadowServiceHost.running(BluetoothServiceCyleto.class));
        assertNotNull(SCCControler.getInstance().setDeviceCtrl(new SCCEqCtrl()));
        assertSame(ShadowServiceHost.running(MusicServic.class), MusicServic.getMusicService());
        BlueToothService btService = AppContent.getInstance().btService;
        // The service instance the shared app content holds is the very one running, not a
        // separate copy.
        assertSame(ShadowServiceHost.running(BlueToothService.class), btService);
        assertNotNull(btService.getPowerControl());
    }

    @Test
    public void theSyretixLinkReachesBlueToothService() {
        SyretixUnit unit = SyretixUnit.install();
        host = AppHost.launch();
        // Linking goes through the service's power control object; settling lets the connect reach
        // the user data.
        AppContent.getInstance().btService.getDevicePowerControl().connect(unit.device());
        host.settle();
        assertTrue(AppContent.getInstance().userData.isConnectBT());

        unit.report("VOL", "volValue", Map.of("currentVol", 20));
        host.settle();
        assertEquals(20, AppContent.getInstance().userData.getVolum());

        // A song on the USB stick whose extension has two letters.
        unit.report("MUSIC", "songList", Map.of("code", 1, "switch", 0, "data", "Chime.au".getBytes(StandardCharsets.UTF_16LE)));
        host.settle();
        // The two-letter extension survives decoding, so the name ends in .au in the USB list.
        assertEquals(List.of("Chime.au"), AppContent.getInstance().userData.getmUSBList());

        // The unit's check code: its ninth byte checks the first five, and the app asks for the state.
        unit.send("FFF1", new byte[]{2, 2, 1, 2, 3, 0, 0, 0, 10});
        host.settle();
        // Here the ninth byte, 10, equals 2 + 2 + 1 + 2 + 3, and the unit then sees a getState
        // order from the app.
        assertNotNull(unit.order("getState"));
    }

    @Test
    public void eachBottomMenuButtonOpensItsScreenOnce() {
        host = AppHost.launch();
        Activity main = host.top();
        // Home on the main screen opens nothing new and keeps the same instance.
        assertSame(main, host.tap(R.id.home_menu).top());
        assertEquals(LbEqActivity.class, host.tap(R.id.eq_menu).top().getClass());
        assertEquals(ScanBTActivity.class, host.tap(R.id.lamp_menu).top().getClass());
        // An activity already in the task comes to the front, closing those above it.
        assertEquals(LbEqActivity.class, host.tap(R.id.eq_menu).top().getClass());
        // Main and the equaliser screen remain, and the scan screen has been closed.
        assertEquals(2, host.activities().size());
        // Home returns to the same main instance, with everything above it closed.
        assertEquals(List.of(main), host.tap(R.id.home_menu).activities());
    }

    @Test
    public void everyActivityOfTheManifestOpensWithoutAConnectedUnitAndBackReturnsToMain() throws Exception {
        host = AppHost.launch();
        Activity main = host.top();
        // Reads the activities the manifest declares from the package manager.
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            Class<? extends Activity> cls = Class.forName(info.name).asSubclass(Activity.class);
            if (cls == WelcomeActivity.class || cls == MainActivity.class) {
                continue; // the launch
            }
            assertEquals(cls, host.open(cls).top().getClass());
            // NativeMusicListActivity's back goes to its player first.
            for (int i = 0; i < 2 && host.top() != main; i++) {
                host.back();
            }
            // The activity's name is the failure message, so a screen that does not back out to
            // the main screen alone is named in the report.
            assertEquals(info.name, List.of(main), host.activities());
        }
    }
}
