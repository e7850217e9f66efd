/*
 * Checks the app's lamp screens against a simulated unit by tapping and touching their views and
 * reading back the commands the unit took. Most checks read either the unit's last value for a
 * command id or the last colour command, id 0x11. That command's channels are scaled by the
 * brightness bar: each channel is multiplied by the brightness over 255 and rounded down. The
 * helpers find the newest command for an id, tap a laid-out list row and send a tap at a fraction
 * of a view's size. Each helper settles the host afterwards, so commands and view updates are done
 * before the asserts.
 */
package com.cyleto.syx_car;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cyleto.stubs.AppHost;
import com.cyleto.stubs.SccUnit;
import com.cyleto.syx_car.activity.ColorLampActivity;
import com.cyleto.syx_car.activity.LampActivity;
import com.cyleto.syx_car.activity.LampPresetsActivity;
import com.cyleto.syx_car.activity.LbEqActivity;
import com.cyleto.syx_car.activity.MainActivity;
import com.cyleto.syx_car.activity.ScanBTActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** L1–L4 and L6: the light screens against the unit, and the brightness that scales what they send. */
@RunWith(RobolectricTestRunner.class)
public class LampScreensTest {
    /**
     * Installed anew for each test, since JUnit makes a new instance of the class for every test
     * method.
     */
    private final SccUnit unit = SccUnit.install();
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.close();
        }
    }

    /** The last command with this id that the unit took, as unsigned bytes. */
    private int[] last(int id) {
        // Searches from the end, so repeated sends of one id give the newest; the method returns
        // null when the id was never sent.
        for (int i = unit.commands().size() - 1; i >= 0; i--) {
            byte[] cmd = unit.commands().get(i);
            if ((cmd[0] & 0xff) == id) {
                int[] values = new int[cmd.length];
                for (int j = 0; j < cmd.length; j++) {
                    // Masking with 0xff turns Java's signed bytes into 0 to 255, so a channel of
                    // 173 reads 173 rather than -83.
                    values[j] = cmd[j] & 0xff;
                }
                return values;
            }
        }
        return null;
    }

    /** A tap of the list's row at this position (on the view with this id in it). */
    private void tapRow(int list, int position, int id) {
        ((RecyclerView) host.view(list)).getChildAt(position).findViewById(id).performClick();
        // The row is picked by child index among laid-out views, which equals the list position
        // while the list shows its first row at the top. Settling then lets the click's commands
        // reach the unit before the caller checks them.
        host.settle();
    }

    /** A finger put down and lifted at (fx, fy), fractions of the view's size. */
    private void touch(View view, float fx, float fy) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events carry time 0 and the same point, so the view sees a tap rather than a
            // drag. The coordinates are the fractions times the view's width and height.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() * fx, view.getHeight() * fy, 0));
        }
        host.settle();
    }

    @Test
    public void lightButtonsGridSendsTheTappedSceneAndEachSwatchShowsItsOwnColour() {
        host = AppHost.launch().connect(unit).tap(R.id.home_menu).tap(R.id.light_btn);
        tapRow(R.id.light_scene_btn_list, 2, R.id.layout);
        // Row 2 of the grid sends scene 3; the scene sent is the row's position plus one.
        assertEquals(3, unit.value(0x13));
        int[] colours = {Color.WHITE, Color.WHITE, Color.RED, Color.GREEN, Color.BLUE, Color.CYAN, 0xff800080, Color.YELLOW};
        RecyclerView grid = (RecyclerView) host.view(R.id.light_scene_btn_list);
        for (int i = 0; i < colours.length; i++) {
            View item = grid.getChildAt(i);
            assertEquals(colours[i], ((GradientDrawable) item.findViewById(R.id.center).getBackground()).getColor().getDefaultColor());
            // Only the tapped row shows its selection background; every other row keeps it
            // invisible but still laid out.
            assertEquals(i == 2 ? View.VISIBLE : View.INVISIBLE, item.findViewById(R.id.bg).getVisibility());
        }
    }

    @Test
    public void colourLampSendsWheelPresetsScenesAndSwitchAndKeepsItsState() {
        host = AppHost.launch().connect(unit).open(ColorLampActivity.class);
        touch(host.view(R.id.lb_color_picker), 0.05f, 0.5f); // left of the centre: cyan, at brightness 127 of 255
        // Cyan (0, 255, 255) at brightness 127 gives 255 × 127 / 255 = 127, so the channels go out
        // as 0, 127, 127, with the last at 0.
        assertArrayEquals(new int[]{0x11, 0, 127, 127, 0}, last(0x11));
        assertTrue(((CompoundButton) host.view(R.id.lb_color_sw)).isChecked());
        tapRow(R.id.light_color_btn_list, 4, R.id.light_color_btn_list_item_layout); // (173, 69, 131)
        // Scaled by 127 of 255 and rounded down: 173 × 127 / 255 = 86.2 gives 86, 69 gives 34, and
        // 131 gives 65.
        assertArrayEquals(new int[]{0x11, 86, 34, 65, 0}, last(0x11));

        tapRow(R.id.light_scene_btn_list, 1, R.id.light_color_btn_list_item_layout);
        assertEquals(2, unit.value(0x13));
        // A second tap on the same scene row sends 0, switching the scene off.
        tapRow(R.id.light_scene_btn_list, 1, R.id.light_color_btn_list_item_layout);
        assertEquals(0, unit.value(0x13));
        host.tap(R.id.light_scene_group_white);
        assertEquals(1, unit.value(0x13));
        host.tap(R.id.light_scene_group_auto);
        assertEquals(2, unit.value(0x13));
        host.tap(R.id.lb_color_sw);
        // The switch sends 0 on id 0x0F to turn the unit's lamp off.
        assertEquals(0, unit.value(0x0F));
        View bar = host.view(R.id.lb_lamp_bright_seekbar);
        touch((View) bar.getParent(), 0.5f, 0f); // the top: full brightness
        // At full brightness the channels go out unscaled as 173, 69, 131.
        assertArrayEquals(new int[]{0x11, 173, 69, 131, 0}, last(0x11));
        assertEquals(1, unit.value(0x0F)); // the switch, shown on again, switched the unit's lamp on

        host.back().open(ColorLampActivity.class);
        // Reopened, the screen shows the brightness and the scene group it last had.
        assertEquals(255, ((SeekBar) host.view(R.id.lb_lamp_bright_seekbar)).getProgress());
        assertTrue(((CompoundButton) host.view(R.id.light_scene_group_auto)).isChecked());
        // Switching off and on again sends 1 on 0x0F and leaves the last colour command as it was.
        host.tap(R.id.lb_color_sw).tap(R.id.lb_color_sw);
        assertEquals(1, unit.value(0x0F));
        assertArrayEquals(new int[]{0x11, 173, 69, 131, 0}, last(0x11));
    }

    @Test
    public void aQuickDragOfTheWheelSendsTheColourWhereTheFingerLifts() {
        host = AppHost.launch().connect(unit).open(ColorLampActivity.class);
        View wheel = host.view(R.id.lb_color_picker);
        float y = wheel.getHeight() * 0.5f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, wheel.getWidth() * 0.05f, y, 0)); // cyan, sent
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, wheel.getWidth() * 0.95f, y, 0)); // red, within the gap
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, wheel.getWidth() * 0.95f, y, 0));
        // The move comes 50 ms after the down and is not sent, so the lift must send the colour
        // where the finger ends. That colour is red (255, 0, 0) at brightness 127, which goes out
        // as 127, 0, 0.
        host.settle();
        assertArrayEquals(new int[]{0x11, 127, 0, 0, 0}, last(0x11));
    }

    @Test
    public void presetsSelectASceneAndTheFirstCellSwitchesTheRhythmOnAndOff() {
        host = AppHost.launch().connect(unit).open(LampPresetsActivity.class);
        tapRow(R.id.secen_list, 3, R.id.secen_list_item);
        // Row 3 sends scene 4 and shows that cell's lit green image.
        assertEquals(4, unit.value(0x13));
        assertEquals(R.drawable.color_green_on, host.image(((RecyclerView) host.view(R.id.secen_list)).getChildAt(3)));
        tapRow(R.id.secen_list, 3, R.id.secen_list_item);
        assertEquals(0, unit.value(0x13));
        // Row 0 is not a scene: its taps toggle id 0x12 between 1 and 0.
        tapRow(R.id.secen_list, 0, R.id.secen_list_item);
        assertEquals(1, unit.value(0x12));
        tapRow(R.id.secen_list, 0, R.id.secen_list_item);
        assertEquals(0, unit.value(0x12));

        unit.report(0x13, 6); // a scene chosen on the unit
        host.settle();
        RecyclerView grid = (RecyclerView) host.view(R.id.secen_list);
        // A scene reported by the unit, 6, lights row 5 (again the position plus one) and leaves
        // the rhythm cell in its plain image.
        assertEquals(R.drawable.color_cyan_on, host.image(grid.getChildAt(5)));
        assertEquals(R.drawable.scene_rhythm, host.image(grid.getChildAt(0)));
        host.back().open(LampPresetsActivity.class);
        // The reported scene is still shown after the screen is reopened.
        assertEquals(R.drawable.color_cyan_on, host.image(((RecyclerView) host.view(R.id.secen_list)).getChildAt(5)));
    }

    @Test
    public void whiteLightSwitchesAndSendsBrightnessAndTemperatureAndKeepsThem() {
        host = AppHost.launch().connect(unit).open(LampActivity.class);
        // Opening the page sends the kept white values scaled by 127 of 255. The full-brightness
        // values shown below are 255, 255, 127, 255, so 255 × 127 / 255 = 127, and 127 × 127 / 255
        // = 63.25 gives 63 for the third channel.
        assertArrayEquals(new int[]{0x11, 127, 127, 63, 127}, last(0x11)); // the kept brightness, 127 of 255
        host.tap(R.id.lb_lamp_light_sw);
        assertEquals(0, unit.value(0x0F));
        // Switching off also unchecks the lamp icon.
        assertFalse(((CompoundButton) host.view(R.id.lb_lamp_light_iv)).isChecked());
        host.tap(R.id.lb_lamp_light_sw);
        assertEquals(1, unit.value(0x0F));
        touch(host.view(R.id.lb_lamp_light_seekbar), 1f, 0.5f);
        assertArrayEquals(new int[]{0x11, 255, 255, 127, 255}, last(0x11));
        touch(host.view(R.id.lb_lamp_temper_seekbar), 1f, 0.5f); // warmest: no blue
        assertArrayEquals(new int[]{0x11, 255, 255, 0, 255}, last(0x11));

        // Switching off before leaving lets the reopening below show that sending the kept values
        // turns the lamp back on.
        host.tap(R.id.lb_lamp_light_sw);
        host.back().open(LampActivity.class); // the page shows the kept values and sends them
        assertEquals(255, ((SeekBar) host.view(R.id.lb_lamp_light_seekbar)).getProgress());
        assertArrayEquals(new int[]{0x11, 255, 255, 0, 255}, last(0x11));
        assertTrue(((CompoundButton) host.view(R.id.lb_lamp_light_sw)).isChecked());
        assertEquals(1, unit.value(0x0F)); // the sending switched the lamp on, on the unit too
    }

    @Test
    public void lampScreenShowsItsTabAndItsMenuLeadsOn() {
        host = AppHost.launch().connect(unit).open(LampActivity.class);
        assertEquals(R.mipmap.lampmenu_ch, host.image(R.id.lamp_menu));
        unit.disconnect();
        // Losing the link does not move the app off this lamp screen.
        assertEquals(LampActivity.class, host.settle().top().getClass());
        assertEquals(LbEqActivity.class, host.tap(R.id.eq_menu).top().getClass());
        // From the lamp screen, its own lamp tab opens the scan screen.
        assertEquals(ScanBTActivity.class, host.open(LampActivity.class).tap(R.id.lamp_menu).top().getClass());
        assertEquals(MainActivity.class, host.open(LampActivity.class).back().top().getClass());
    }

    @Test
    public void brightnessScalesEachChannelByItsShareOfTheBarRoundedDown() {
        host = AppHost.launch().connect(unit).open(ColorLampActivity.class);
        tapRow(R.id.light_color_btn_list, 4, R.id.light_color_btn_list_item_layout); // (173, 69, 131)
        View bar = host.view(R.id.lb_lamp_bright_seekbar);
        touch((View) bar.getParent(), 0.5f, 0.25f); // 192 of 255
        // 173 × 192 / 255 = 130.26, 69 × 192 / 255 = 51.95 and 131 × 192 / 255 = 98.62, each
        // rounded down to 130, 51 and 98.
        assertArrayEquals(new int[]{0x11, 130, 51, 98, 0}, last(0x11));
        // The bottom of the bar is brightness 0, which zeroes every channel.
        touch((View) bar.getParent(), 0.5f, 1f);
        assertArrayEquals(new int[]{0x11, 0, 0, 0, 0}, last(0x11));
    }
}
