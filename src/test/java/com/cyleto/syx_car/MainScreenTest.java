/*
 * Checks how MainActivity reacts to its source buttons and to the work mode the connected SccUnit
 * reports. The first test opens each source screen from home, then switches the unit's sources
 * offline and expects toasts instead. It ends with the media-permission prompt behind the
 * phone-music button. The second test sets each work mode in turn and expects the matching screen.
 * A mode outside the map must bring back MainActivity alone, and Bluetooth mode must reopen the
 * player after that. The unit is installed per test instance before the app is launched.
 */
package com.cyleto.syx_car;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.cyleto.stubs.AppHost;
import com.cyleto.stubs.SccUnit;
import com.cyleto.syx_car.activity.AuxActivity;
import com.cyleto.syx_car.activity.ColorTempActivity;
import com.cyleto.syx_car.activity.MainActivity;
import com.cyleto.syx_car.activity.NativeMusicActivity;
import com.cyleto.syx_car.activity.OpticalActivity;
import com.cyleto.syx_car.activity.RadioActivity;
import com.cyleto.syx_car.activity.SDCardplayActivity;
import com.cyleto.syx_car.activity.USBPlayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

/** A3 and A4: MainActivity's source buttons, and the screen that the unit's work mode opens. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Installed when the test instance is built, so the unit exists before AppHost.launch()
     * connects to it.
     */
    private final SccUnit unit = SccUnit.install();
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.close();
        }
    }

    private Class<? extends Activity> top() {
        return host.top().getClass();
    }

    @Test
    public void eachSourceButtonOpensItsScreenWhenTheUnitHasTheSourceElseItsToast() {
        host = AppHost.launch().connect(unit);
        // LinkedHashMap keeps insertion order, so the buttons are tried in the same sequence on
        // each run.
        Map<Integer, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put(R.id.usb_btn, USBPlayActivity.class);
        screens.put(R.id.sdcard_btn, SDCardplayActivity.class);
        screens.put(R.id.aux_btn, AuxActivity.class);
        screens.put(R.id.optical_btn, OpticalActivity.class);
        screens.put(R.id.radio_btn, RadioActivity.class);
        screens.put(R.id.light_btn, ColorTempActivity.class);
        for (Map.Entry<Integer, Class<? extends Activity>> button : screens.entrySet()) {
            // Each round starts again from the home menu, since the previous button left a source
            // screen on top.
            assertEquals(button.getValue(), host.tap(R.id.home_menu).tap(button.getKey()).top().getClass());
        }

        // The four buttons checked next are expected to refuse with their not-inserted toast under
        // this online state.
        unit.setOnline(false, false, false, true, false);
        host.tap(R.id.home_menu);
        int[][] refusals = {{R.id.usb_btn, R.string.usb_not_inserted}, {R.id.sdcard_btn, R.string.sd_not_inserted},
                {R.id.aux_btn, R.string.aux_not_inserted}, {R.id.optical_btn, R.string.optical_not_inserted}};
        for (int[] refusal : refusals) {
            host.tap(refusal[0]);
            assertEquals(app.getString(refusal[1]), ShadowToast.getTextOfLatestToast());
            // A refused source leaves MainActivity on top.
            assertEquals(MainActivity.class, top());
        }

        // Refusing the media permission still opens the player but toasts no_permisson.
        host.tap(R.id.native_btn).answerPermissions(false);
        assertEquals(app.getString(R.string.no_permisson), ShadowToast.getTextOfLatestToast());
        assertEquals(NativeMusicActivity.class, top());
        // Clears the earlier toasts so the count afterwards covers only the allowed case.
        ShadowToast.reset();
        host.tap(R.id.home_menu).tap(R.id.native_btn).answerPermissions(true);
        assertEquals(NativeMusicActivity.class, top());
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void theUnitsWorkModeOpensItsScreenAndAnUnknownModeReturnsToMain() {
        host = AppHost.launch().connect(unit);
        assertEquals(NativeMusicActivity.class, top()); // the unit was in Bluetooth mode
        Map<Integer, Class<? extends Activity>> screens = new LinkedHashMap<>();
        screens.put(SccUnit.USB, USBPlayActivity.class);
        screens.put(SccUnit.SD, SDCardplayActivity.class);
        // FM and AM both map to RadioActivity.
        screens.put(SccUnit.FM, RadioActivity.class);
        screens.put(SccUnit.AUX, AuxActivity.class);
        screens.put(SccUnit.AM, RadioActivity.class);
        screens.put(SccUnit.OPTICAL, OpticalActivity.class);
        screens.put(SccUnit.BT, NativeMusicActivity.class);
        for (Map.Entry<Integer, Class<? extends Activity>> mode : screens.entrySet()) {
            unit.setWorkMode(mode.getKey());
            // settle() lets the mode change reach the screens before the top activity is read.
            assertEquals(mode.getValue(), host.settle().top().getClass());
        }

        // Mode 7 is not among the mapped modes, and the check after it expects only MainActivity
        // left in the stack.
        unit.setWorkMode(7);
        assertEquals(MainActivity.class, host.settle().top().getClass());
        assertEquals(1, host.activities().size());
        unit.setWorkMode(SccUnit.BT);
        assertEquals(NativeMusicActivity.class, host.settle().top().getClass());
    }
}
