/*
 * Exercises the sound page, reached through eq_menu, and the volume-key popup against the
 * simulated unit, reading dial and seek bar progress and the commands the unit recorded. touch
 * sends a down and an up at one point and then settles, so each tap's commands and redraws are
 * finished before the assertions run; turnToMiddle uses it at a dial's top centre. sent, bars and
 * dial read state back, while unit.report and unit.setSubConfig change what the unit tells the
 * app. The popup is taken as Robolectric's latest popup window after a volume-up key press.
 */
package com.cyleto.syx_car;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyleto.stubs.AppHost;
import com.cyleto.stubs.SccUnit;
import com.cyleto.syx_car.activity.NativeMusicActivity;
import com.cyleto.syx_car.datactrl.DataSave;
import com.cyleto.syx_car.view.SoundControlViewTemp;
import com.cyleto.syx_car.view.VerticalSeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** E1-E4: LbEqActivity's three pages and the volume popup, against the SCC unit. */
@RunWith(RobolectricTestRunner.class)
public class SoundTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SccUnit unit = SccUnit.install();
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.close();
        }
    }

    /** A finger put down and lifted at (x, y) of the view. */
    private void touch(View view, float x, float y) {
        // Both events use fixed times of 0 and 10 ms at the same point, so the touch is a tap with
        // no movement.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        host.settle();
    }

    /** Turns a dial to its middle (a tap at its top) and returns it. */
    private SoundControlViewTemp turnToMiddle(int id) {
        SoundControlViewTemp dial = host.top().findViewById(id);
        // The top centre of the dial maps to its middle, which the assertions read as progress 50.
        touch(dial, dial.getWidth() / 2f, 0);
        return dial;
    }

    private int dial(int id) {
        return ((SoundControlViewTemp) host.top().findViewById(id)).getProgress();
    }

    private boolean sent(int command) {
        // The first byte is masked so ids above 0x7F compare as unsigned values; one-byte commands
        // are ignored.
        return unit.commands().stream().anyMatch(c -> c.length > 1 && (c[0] & 0xff) == command);
    }

    private int[] bars() {
        // The eight equalizer bars in order, as their ids number them.
        int[] ids = {R.id.eq_seekbar1, R.id.eq_seekbar2, R.id.eq_seekbar3, R.id.eq_seekbar4, R.id.eq_seekbar5, R.id.eq_seekbar6, R.id.eq_seekbar7, R.id.eq_seekbar8};
        int[] values = new int[8];
        for (int i = 0; i < 8; i++) {
            values[i] = ((VerticalSeekBar) host.top().findViewById(ids[i])).getProgress();
        }
        return values;
    }

    @Test
    public void volumeToneAndMicDialsGoToTheUnitAndShowItsReportsOrTheTipWithoutVolumeControl() {
        host = AppHost.launch().connect(unit).tap(R.id.eq_menu);
        // The value 16 is the unit's reported volume, read when the page opens.
        assertEquals(16, dial(R.id.lp_volume_vol)); // the unit's volume, asked for on the page
        assertEquals(50, turnToMiddle(R.id.lp_volume_vol).getProgress());
        assertEquals(50, unit.value(0x17));
        turnToMiddle(R.id.lp_volume_bal);
        assertEquals(50, unit.value(0x30)); // the BAL dial drives the mic delay
        // At progress 50 the BAL label reads 00, so the label is centred on the dial's middle.
        assertEquals(app.getString(R.string.volume_bal) + " 00", ((TextView) host.top().findViewById(R.id.lp_volume_bal_tv)).getText().toString());
        // A report with id 0x2B moves the dial with id lp_volume_height without any touch.
        unit.report(0x2B, 30);
        host.settle();
        assertEquals(30, dial(R.id.lp_volume_height));

        // With this sub configuration, the dial with id lp_volume_low stays at 0 when touched, the
        // sub_tips toast shows, and no command with id 0x2C goes out.
        unit.setSubConfig(true, false);
        host.settle();
        assertEquals(0, turnToMiddle(R.id.lp_volume_low).getProgress());
        assertEquals(app.getString(R.string.sub_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(sent(0x2C));
    }

    @Test
    public void equalizerPresetsGoToTheUnitByTheirCodesAndTheCustomCurveIsKept() {
        host = AppHost.launch().connect(unit).tap(R.id.eq_menu).tap(R.id.lb_eq_equalizer);
        String[] names = {"Flat", "Village", "Classical", "Pop", "Rock", "Jazz"};
        int[] codes = {0x00, 0x05, 0x04, 0x01, 0x02, 0x03};
        int[][] curves = {DataSave.EQ_NORMAL, DataSave.EQ_VILLAGE, DataSave.EQ_CLASICAL, DataSave.EQ_POP, DataSave.EQ_ROCK, DataSave.EQ_JAZZ};
        for (int i = 0; i < names.length; i++) {
            // Each preset row sends 0x22 followed by its code, which is not its list position:
            // Village is second in the list but has code 0x05. The bars then take the matching
            // curve from DataSave.
            host.tapRow(R.id.lb_eq_item_tv, names[i]);
            assertArrayEquals(new byte[]{0x22, (byte) codes[i]}, unit.lastCommand());
            assertArrayEquals(curves[i], bars());
        }

        // A bar moved by hand sends the whole curve as custom, and the curve is kept for the Custom cell.
        VerticalSeekBar first = host.top().findViewById(R.id.eq_seekbar1);
        // Touching the bars' parent at the top, just inside the first bar, raises only that bar to
        // its maximum and leaves the others on the Jazz curve chosen last.
        touch((View) first.getParent(), first.getLeft() + 1, 0);
        int[] custom = DataSave.EQ_JAZZ.clone();
        custom[0] = first.getMax();
        assertArrayEquals(custom, bars());
        // 0xFF after 0x22 marks a custom curve, and the eight bar values follow as bytes.
        byte[] sentCurve = {0x22, (byte) 0xFF, 0, 0, 0, 0, 0, 0, 0, 0};
        for (int i = 0; i < 8; i++) {
            sentCurve[i + 2] = (byte) custom[i];
        }
        assertArrayEquals(sentCurve, unit.lastCommand());
        // Leaving and reopening the page still shows the custom curve, and choosing Flat and then
        // Custom sends the kept curve again.
        host.tap(R.id.home_menu).tap(R.id.eq_menu);
        assertArrayEquals(custom, bars());
        host.tapRow(R.id.lb_eq_item_tv, "Flat");
        host.tapRow(R.id.lb_eq_item_tv, "Custom");
        assertArrayEquals(sentCurve, unit.lastCommand());

        // The unit's own custom curve is shown.
        unit.report(0x22, 0xFF, 1, 2, 3, 4, 5, 6, 7, 8);
        host.settle();
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7, 8}, bars());
        // Once the unit's own custom curve is shown, the Custom cell takes the selected colour.
        assertEquals(app.getColor(R.color.eq_selected_text), ((TextView) host.view(R.id.lb_eq_item_tv, "Custom")).getCurrentTextColor());
    }

    @Test
    public void micDialsGoToTheUnitOrShowTheTipWhenItHasNoMic() {
        unit.setSubConfig(false, true);
        host = AppHost.launch().connect(unit).tap(R.id.eq_menu);
        View micTab = host.top().findViewById(R.id.lb_eq_mic);
        // With this configuration the mic tab shows the sub_tips toast, and the master dial
        // neither moves nor sends 0x2D.
        touch(micTab, 1, 1);
        assertEquals(app.getString(R.string.sub_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(0, turnToMiddle(R.id.lp_master_vol).getProgress());
        assertFalse(sent(0x2D));

        unit.setSubConfig(true, true);
        host.settle();
        // The toast record is cleared so the count below covers only the touches that follow.
        ShadowToast.reset();
        turnToMiddle(R.id.lp_master_vol);
        turnToMiddle(R.id.lp_mic_treable);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(50, unit.value(0x2D));
        assertEquals(50, unit.value(0x31));
        assertEquals(50, dial(R.id.lp_master_vol));
        unit.report(0x2E, 40);
        host.settle();
        assertEquals(40, dial(R.id.lp_mic_echo));
    }

    @Test
    public void theVolumeKeysShowThePopupWhoseBarSetsTheUnitsVolumeAndTheMuteLayoutWhenMuted() {
        host = AppHost.launch().connect(unit);
        assertEquals(NativeMusicActivity.class, host.top().getClass());
        PopupWindow popup = pressVolumeKey();
        SeekBar bar = popup.getContentView().findViewById(R.id.volume_seekbar);
        assertEquals(16, bar.getProgress());
        // A tap at three quarters of the width moves the bar above 50, and the unit's volume then
        // equals the bar's progress exactly.
        touch(bar, bar.getWidth() * 3 / 4f, bar.getHeight() / 2f);
        assertTrue(bar.getProgress() > 50);
        assertEquals(bar.getProgress(), unit.value(0x17));
        assertEquals(R.mipmap.sound, icon(popup));
        // After five seconds without input the popup hides itself.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(popup.isShowing());

        // A report with id 0x18 and value 1 makes the next popup show the mute icon.
        unit.report(0x18, 1);
        host.settle();
        assertEquals(R.mipmap.sounddialog_mute, icon(pressVolumeKey()));
    }

    private PopupWindow pressVolumeKey() {
        host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        host.settle();
        // The popup is taken as the latest one Robolectric has recorded, which is the one this key
        // press showed.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private int icon(PopupWindow popup) {
        // The icon is the first child of the popup's content layout.
        return host.image(((ViewGroup) popup.getContentView()).getChildAt(0));
    }
}
