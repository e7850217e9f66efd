/*
 * Drives the radio screen through AppHost against a simulated SccUnit that holds three FM and two
 * AM stations, then checks the shown frequency, the mute icon, band switches and the bytes the
 * unit last received. Each test starts with openRadio, which fills the unit's stations before the
 * app connects, so the screen opens on 87.5. dragRuler feeds synthetic touches to the ruler view
 * and stores in whileDragging the frequency text seen mid-drag, for the assertion that follows it.
 * Searches are timed with host.passTime against SccUnit.SEARCH_MILLIS, and tearDown closes the
 * host if one was launched.
 */
package com.cyleto.syx_car;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.cyleto.stubs.AppHost;
import com.cyleto.stubs.SccUnit;
import com.cyleto.syx_car.activity.RadioListActivity;
import com.cyleto.syx_car.base.AppContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** R1 and R3: RadioActivity against the unit's FM and AM stations, and RadioListActivity. */
@RunWith(RobolectricTestRunner.class)
public class RadioTest {
    /**
     * JUnit builds a new instance for each test method, so every test gets its own freshly
     * installed simulated unit.
     */
    private final SccUnit unit = SccUnit.install();
    private AppHost host;
    private String whileDragging;

    @After
    public void tearDown() {
        // host stays null when a test fails before launching, and closing is then skipped.
        if (host != null) {
            host.close();
        }
    }

    /** The app connected to the unit (in Bluetooth mode) with its stations, on the radio screen. */
    private void openRadio() {
        // The stations are set before connect so the app receives them on connection; the first FM
        // one, 87.5, is where the screen opens.
        unit.setFmStations(87.5f, 98.5f, 101.7f);
        unit.setAmStations(531, 999);
        host = AppHost.launch().connect(unit).tap(R.id.home_menu).tap(R.id.radio_btn);
    }

    /** Drags the ruler by this many ticks (to the left raises the frequency), then lifts the finger at rest. */
    private void dragRuler(int ticks) {
        View ruler = host.top().findViewById(R.id.lb_fm_pro);
        // Each tick is 10 dp converted to pixels, and a positive count moves the finger left from
        // x = 200; for example, 10 ticks at density 1 end at x = 100.
        float x = 200, to = x - ticks * 10 * ruler.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 40, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, to, 40, 0));
        // Read after the first move and before the lift, so a test can check that the display
        // follows the finger and does not only show the final tune.
        whileDragging = host.text(R.id.lb_fm_frq);
        // A second move to the same point 800 ms later leaves the finger at rest, so the lift
        // carries no fling velocity.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 900, MotionEvent.ACTION_MOVE, to, 40, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, to, 40, 0));
        // Lets delayed work after the lift run, such as the tune command the tests read with
        // lastCommand.
        host.passTime(1000);
    }

    @Test
    public void radioTunesWithTheRulerAndTheKeysInFmAndAmAsTheUnitReports() {
        openRadio();
        assertEquals(SccUnit.FM, unit.getMode()); // switched from Bluetooth
        assertEquals("87.5", host.text(R.id.lb_fm_frq));

        // Ten ticks from 87.5 give 88.5, so one FM tick is 0.1 MHz; the 8850 in the comment below
        // is that frequency times 100, held in the last two bytes.
        dragRuler(10);
        assertEquals("88.5", whileDragging);
        assertEquals("88.5", host.text(R.id.lb_fm_frq));
        assertArrayEquals(new byte[]{0x26, 0x22, (byte) 0x92}, unit.lastCommand()); // 8850
        // Out of the band the ruler snaps back to its end, and the unit is tuned there.
        dragRuler(300);
        assertEquals("108.0", whileDragging);
        assertEquals("108.0", host.text(R.id.lb_fm_frq));
        // By the same reckoning the band end 108.0 is sent as 10800, and the drag of -500 ticks
        // below clamps at 64.0, sent as 6400.
        assertArrayEquals(new byte[]{0x26, 0x2A, 0x30}, unit.lastCommand());
        dragRuler(-500);
        assertEquals("64.0", host.text(R.id.lb_fm_frq));
        assertArrayEquals(new byte[]{0x26, 0x19, 0x00}, unit.lastCommand());

        // From 64.0, below every station, the right key jumps to the first stored station; right,
        // right and left then walk from 87.5 to 98.5 to 101.7 and back to 98.5.
        host.tap(R.id.lb_fm_right);
        assertEquals("87.5", host.text(R.id.lb_fm_frq));
        host.tap(R.id.lb_fm_right).tap(R.id.lb_fm_right).tap(R.id.lb_fm_left);
        assertEquals("98.5", host.text(R.id.lb_fm_frq));
        // Each tap of the play key toggles between the mute icon and the play icon.
        host.tap(R.id.lb_fm_play);
        assertEquals(R.mipmap.fm_mutebtn, host.image(R.id.lb_fm_play));
        host.tap(R.id.lb_fm_play);
        assertEquals(R.mipmap.lb_fm_play_daytime, host.image(R.id.lb_fm_play));
        host.tap(R.id.fm_band);
        assertArrayEquals(new byte[]{0x46, 1}, unit.lastCommand());

        // Switching band puts the unit in AM and shows its first station with the KHz unit; the
        // mute toggle is then checked again for this band.
        host.tap(R.id.mode_am);
        assertEquals(SccUnit.AM, unit.getMode());
        assertEquals("531", host.text(R.id.lb_fm_frq));
        assertEquals("KHz", host.text(R.id.fm_unit));
        host.tap(R.id.lb_fm_play);
        assertEquals(R.mipmap.fm_mutebtn, host.image(R.id.lb_fm_play));
        // Dragging right in AM ends at 500, which goes out in two bytes as 0x01F4.
        dragRuler(-100);
        assertEquals("500", host.text(R.id.lb_fm_frq));
        assertArrayEquals(new byte[]{0x49, 0x01, (byte) 0xF4}, unit.lastCommand());
        assertEquals(98.5f, AppContent.getInstance().userData.currentFmPoint, 0); // AM leaves the FM point

        host.tap(R.id.mode_fm);
        assertEquals("98.5", host.text(R.id.lb_fm_frq));
        assertEquals("MHz", host.text(R.id.fm_unit));
        assertEquals(View.VISIBLE, host.top().findViewById(R.id.fm_mode_group).getVisibility());
        // Only the fourth flag is false; once the report settles, the band group is hidden, so the
        // screen follows the sources the unit reports.
        unit.setOnline(true, true, true, false, true); // the unit's AM goes offline
        host.settle();
        assertEquals(View.INVISIBLE, host.top().findViewById(R.id.fm_mode_group).getVisibility());
    }

    @Test
    public void searchShowsItsProgressUntilTheUnitEndsItTheUserStopsItOrItTimesOut() {
        openRadio();
        host.tap(R.id.lb_fm_search);
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Letting the unit's search time pass ends the search: the dialog closes, the three FM
        // stations are stored, and the first of them is tuned.
        host.passTime(SccUnit.SEARCH_MILLIS);
        assertFalse(dialog.isShowing());
        assertEquals(3, AppContent.getInstance().userData.fmList.size());
        assertEquals("87.5", host.text(R.id.lb_fm_frq)); // the first station found

        host.tap(R.id.lb_fm_search);
        assertTrue(dialog.isShowing());
        // The negative button stops the search, and the stored list stays empty even after the
        // search time has passed.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.passTime(SccUnit.SEARCH_MILLIS);
        assertFalse(dialog.isShowing());
        assertTrue(AppContent.getInstance().userData.fmList.isEmpty()); // stopped before any was found

        // A search that the unit starts itself and never reports ended.
        unit.report(0x28, 1);
        host.settle();
        assertTrue(dialog.isShowing());
        host.passTime(60000);
        assertFalse(dialog.isShowing());
        assertEquals("The search timeout", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stationListShowsTheBandsStationsTunesATappedRowAndHighlightsTheOnePlaying() {
        openRadio();
        host.tap(R.id.lb_fm_search);
        host.passTime(SccUnit.SEARCH_MILLIS);
        host.tap(R.id.lb_fm_list);
        // The list key opens RadioListActivity with the playing station, 87.5 after the search,
        // highlighted.
        assertTrue(host.top() instanceof RadioListActivity);
        assertTrue(host.highlighted(R.id.lb_fm_list_item_tv, "87.5"));
        host.tapRow(R.id.lb_fm_list_item_tv, "101.7");
        assertTrue(host.highlighted(R.id.lb_fm_list_item_tv, "101.7"));
        assertFalse(host.highlighted(R.id.lb_fm_list_item_tv, "87.5"));
        // Back returns to the main screen, so the radio button is tapped again before reading the
        // tuned frequency.
        host.back().tap(R.id.radio_btn); // back leads to the main screen
        assertEquals("101.7", host.text(R.id.lb_fm_frq));

        host.tap(R.id.mode_am).tap(R.id.lb_fm_search);
        host.passTime(SccUnit.SEARCH_MILLIS);
        host.tap(R.id.lb_fm_list);
        // AM rows show one decimal place, as in 531.0, while the radio screen shows 999 with none.
        assertTrue(host.highlighted(R.id.lb_fm_list_item_tv, "531.0"));
        host.tapRow(R.id.lb_fm_list_item_tv, "999.0");
        assertTrue(host.highlighted(R.id.lb_fm_list_item_tv, "999.0"));
        assertFalse(host.highlighted(R.id.lb_fm_list_item_tv, "531.0"));
        host.back().tap(R.id.radio_btn);
        assertEquals("999", host.text(R.id.lb_fm_frq));
    }
}
