/*
 * Checks two features against the simulated unit. The first is ShakeAcitivity: accelerometer
 * events fed through Robolectric's sensor shadow make the app send a command with id 0x2A that
 * carries the chosen mode. The second is the AUX and optical screens, which switch the unit's
 * source and toggle a play icon. openShake registers the accelerometer with the shadow
 * SensorManager before the activity opens, so the activity's listener can find it, and shake then
 * pushes readings to all registered listeners.
 */
package com.cyleto.syx_car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.widget.CompoundButton;

import com.cyleto.stubs.AppHost;
import com.cyleto.stubs.SccUnit;
import com.cyleto.syx_car.activity.AuxActivity;
import com.cyleto.syx_car.activity.OpticalActivity;
import com.cyleto.syx_car.activity.ShakeAcitivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** L5 and X1: a shake of the phone sends the chosen mode; the unit switched to AUX or optical, play/mute. */
@RunWith(RobolectricTestRunner.class)
public class ShakeAndLineInTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SccUnit unit = SccUnit.install();
    /**
     * One shadow-built sensor is used both to register and for every event, so the events match
     * the sensor the activity listens to.
     */
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.close();
        }
    }

    /** The phone's accelerometer reads (x, y, z) in m/s². */
    private void shake(float x, float y, float z) {
        shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{x, y, z}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    private int shakesSent() {
        // Settles first so that commands queued by a shake reach the unit before counting; the
        // count covers every command since install, not only those since the last call.
        host.settle();
        return (int) unit.commands().stream().filter(cmd -> cmd[0] == 0x2A).count();
    }

    private AppHost openShake() {
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(accelerometer);
        return AppHost.launch().connect(unit).open(ShakeAcitivity.class);
    }

    @Test
    public void aShakeSendsTheChosenModeWhichIsKept() {
        // Choosing the second mode button makes a shake send mode 2, and the choice is checked
        // again after leaving and reopening the screen.
        host = openShake().tap(R.id.shake_light_bt);
        shake(0, 0, 20);
        assertEquals(1, shakesSent());
        assertEquals(2, unit.value(0x2A));
        host.tap(R.id.home_menu).open(ShakeAcitivity.class);
        assertTrue(((CompoundButton) host.top().findViewById(R.id.shake_light_bt)).isChecked());
    }

    @Test
    public void aShakeNeeds15OnAnAxisAndMoreThan600MsSinceTheLastOne() throws InterruptedException {
        host = openShake();
        // Every axis stays below 15, so nothing is sent; the two shakes at exactly 15 come within
        // 600 ms of each other and together give one command.
        shake(14.9f, -14.9f, 9.8f);
        assertEquals(0, shakesSent());
        shake(0, 0, -15f);
        shake(15f, 0, 0);
        assertEquals(1, shakesSent());
        // Real time passes here, not the looper's clock, so the next shake comes more than 600 ms
        // after the one that was counted.
        Thread.sleep(650);
        shake(0, 15f, 0);
        assertEquals(2, shakesSent());
        assertEquals(1, unit.value(0x2A)); // the first mode, song
    }

    @Test
    public void auxAndOpticalSwitchTheUnitAndPlayMuteFollowsItsReport() {
        host = AppHost.launch().connect(unit).tap(R.id.home_menu).tap(R.id.aux_btn);
        assertEquals(AuxActivity.class, host.top().getClass());
        assertEquals(SccUnit.AUX, unit.getMode());
        assertEquals(R.mipmap.aux_play, host.image(R.id.aux_play_btn));
        // Tapping play switches the icon from aux_play to aux_pasue; on the optical screen a
        // second tap switches it back.
        host.tap(R.id.aux_play_btn);
        assertEquals(R.mipmap.aux_pasue, host.image(R.id.aux_play_btn));

        host.tap(R.id.home_menu).tap(R.id.optical_btn);
        assertEquals(OpticalActivity.class, host.top().getClass());
        assertEquals(SccUnit.OPTICAL, unit.getMode());
        assertEquals(R.mipmap.aux_play, host.image(R.id.optical_play_btn));
        host.tap(R.id.optical_play_btn);
        assertEquals(R.mipmap.aux_pasue, host.image(R.id.optical_play_btn));
        host.tap(R.id.optical_play_btn);
        assertEquals(R.mipmap.aux_play, host.image(R.id.optical_play_btn));
    }
}
