/*
 * Exercises the older EQ screens against SyretixUnit, which records each order the app writes.
 * Every test starts on EqActivity, with the app's Bluetooth service connected straight to the
 * unit's device. dragToTop moves one band to its top value, and bands() reads the eight values
 * from the last setUserEQ order. Curves saved through the name dialog are then read back from
 * LitePal's DatabaseEntity table. The presets screen maps list positions to switch codes, opens
 * the custom editor from its last cell, and lets long-pressed saved presets be renamed or deleted.
 * The unit's own EQ key selects the matching list item and curve.
 */
package com.cyleto.syx_car;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyleto.stubs.AppHost;
import com.cyleto.stubs.SyretixUnit;
import com.cyleto.syx_car.activity.CustomEqAcitivity;
import com.cyleto.syx_car.activity.EqActivity;
import com.cyleto.syx_car.activity.EqPresetsActivity;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.base.DatabaseEntity;
import com.cyleto.syx_car.datactrl.ConstantDefine;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** E5: EqActivity, EqPresetsActivity and CustomEqAcitivity over com.syretix, against the syretix unit. */
@RunWith(RobolectricTestRunner.class)
public class OlderEqScreensTest {
    private final SyretixUnit unit = SyretixUnit.install();
    private AppHost host;

    @Before
    public void setUp() {
        // Launch, connect, settle and open must run in this order so that EqActivity opens on a
        // connected service.
        host = AppHost.launch();
        AppContent.getInstance().btService.getDevicePowerControl().connect(unit.device());
        host.settle().open(EqActivity.class);
    }

    @After
    public void tearDown() {
        host.close();
    }

    /** Drags the bar with this id to the top of its row. */
    private void dragToTop(int id) {
        // The touch goes to the bar's parent row, so the row is expected to route it to the bar.
        View bar = host.top().findViewById(id);
        View row = (View) bar.getParent();
        // Pressed just inside the bar's left edge at mid-height, then released at y 0 ten ms
        // later. The assertions expect this to set the band to 24, against 12 elsewhere.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getLeft() + 1, bar.getHeight() / 2f, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, bar.getLeft() + 1, 0, 0));
        host.settle();
    }

    /**
     * Reads the eight bands in the order EQone … EQeight. A missing key gives null, and unboxing
     * it throws NullPointerException.
     */
    private static int[] bands(Map<String, Integer> order) {
        String[] keys = {"EQone", "EQtwo", "EQthree", "EQfour", "EQfive", "EQsix", "EQseven", "EQeight"};
        int[] values = new int[8];
        for (int i = 0; i < 8; i++) {
            values[i] = order.get(keys[i]);
        }
        return values;
    }

    private View cell(int position) {
        RecyclerView list = host.top().findViewById(R.id.eq_list);
        // findViewHolderForAdapterPosition gives null for a position not laid out, so this expects
        // the cell to be on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The SaveDialog shown, its name typed (may be empty) and confirmed. */
    private Dialog confirmName(String name) {
        // The latest dialog is returned so the caller can check whether it stayed open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ed_name)).setText(name);
        dialog.findViewById(R.id.confirm).performClick();
        host.settle();
        return dialog;
    }

    private PopupWindow longPress(int position) {
        cell(position).findViewById(R.id.eq_list_item).performLongClick();
        host.settle();
        // The popup comes from the application shadow's record of the latest popup window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void eqScreenSendsItsBandsResetAndVolumeAndSavesTheCurveUnderANameNotEmpty() {
        assertArrayEquals(new byte[]{2, 2}, unit.received("FFF5").get(0)); // DEV_VOLUME
        dragToTop(R.id.eq_seekbar3);
        // Dragging the third bar gives 24 at index 2 with every other band at 12. The selection
        // becomes -1, and reset then restores all 12 and selection 0.
        assertArrayEquals(new int[]{12, 12, 24, 12, 12, 12, 12, 12}, bands(unit.order("setUserEQ")));
        assertEquals(-1, AppContent.getInstance().userData.getEqSelectItem());
        host.tap(R.id.eqreset_btn);
        assertArrayEquals(new int[]{12, 12, 12, 12, 12, 12, 12, 12}, bands(unit.order("setUserEQ")));
        assertEquals(0, AppContent.getInstance().userData.getEqSelectItem());

        View volume = host.top().findViewById(R.id.set_vol);
        // Only an up event at three quarters of the width is sent. For example, a width of 400
        // gives x = 300, and the unit is expected to receive vol 75.
        volume.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, volume.getWidth() * 3 / 4f, 1, 0));
        host.settle();
        assertEquals(Map.of("vol", 75), unit.order("setVol"));
        assertEquals(75, AppContent.getInstance().userData.getVolum());

        dragToTop(R.id.eq_seekbar1);
        host.tap(R.id.eqsave_btn);
        // An empty name keeps the dialog open, shows a toast and saves nothing. "Road" then stores
        // the curve with 24 in the first band.
        assertTrue(confirmName("").isShowing());
        assertEquals("Can not be empty", ShadowToast.getTextOfLatestToast());
        assertTrue(LitePal.findAll(DatabaseEntity.class).isEmpty());
        confirmName("Road");
        List<DatabaseEntity> saved = LitePal.findAll(DatabaseEntity.class);
        assertEquals("Road", saved.get(0).getName());
        assertArrayEquals(new int[]{24, 12, 12, 12, 12, 12, 12, 12}, saved.get(0).getSeeks());
    }

    @Test
    public void presetsGoByTheirCodesAndCustomPresetsAreSavedRenamedAndDeleted() {
        host.tap(R.id.eqpreset_btn).leaveAndReturn();
        // Indexed by list position, so position 1 (classical) sends code 4.
        int[] codes = {0, 4, 1, 3, 2}; // normal, classical, pop, jazz, rock
        // Ending on position 0 means every click moves the selection to a different item.
        for (int i : new int[]{1, 2, 3, 4, 0}) { // normal is selected at first
            cell(i).findViewById(R.id.eq_list_item).performClick();
            host.settle();
            assertEquals(Map.of("switch", codes[i]), unit.order("setEQ"));
        }

        // Position 5, the last of the six cells, opens the custom editor instead of sending a
        // code.
        cell(5).findViewById(R.id.eq_list_item).performClick();
        host.settle();
        assertEquals(CustomEqAcitivity.class, host.top().getClass());
        dragToTop(R.id.eq_seekbar2);
        assertArrayEquals(new int[]{12, 24, 12, 12, 12, 12, 12, 12}, bands(unit.order("setUserEQ")));
        host.tap(R.id.custom_eq_reset);
        assertArrayEquals(new int[]{12, 12, 12, 12, 12, 12, 12, 12}, bands(unit.order("setUserEQ")));
        dragToTop(R.id.eq_seekbar1);
        host.tap(R.id.custom_eq_save);
        confirmName(""); // the default name
        assertEquals(EqPresetsActivity.class, host.top().getClass());
        DatabaseEntity saved = LitePal.findAll(DatabaseEntity.class).get(0);
        assertEquals("PRESETS 6", saved.getName());
        assertArrayEquals(new int[]{24, 12, 12, 12, 12, 12, 12, 12}, saved.getSeeks());
        // The saved preset takes position 5, ahead of the customize cell.
        assertEquals("PRESETS 6", ((TextView) cell(5).findViewById(R.id.eq_list_item_tv)).getText().toString());

        // Rename in the long-press popup opens the name dialog again, and confirming updates both
        // the stored row and the cell.
        longPress(5).getContentView().findViewById(R.id.eq_rename).performClick();
        host.settle();
        confirmName("Evening");
        assertEquals("Evening", LitePal.findAll(DatabaseEntity.class).get(0).getName());
        assertEquals("Evening", ((TextView) cell(5).findViewById(R.id.eq_list_item_tv)).getText().toString());
        longPress(5).getContentView().findViewById(R.id.eq_delete).performClick();
        host.settle();
        assertTrue(LitePal.findAll(DatabaseEntity.class).isEmpty());
        // After delete, the list is back to six items, and the customize cell moves into position
        // 5.
        assertEquals(6, ((RecyclerView) host.top().findViewById(R.id.eq_list)).getAdapter().getItemCount());
        assertFalse(cell(5).findViewById(R.id.eq_list_item).performLongClick()); // customize, now in the deleted one's place
    }

    @Test
    public void editingAStoredPresetKeepsTheBandsNotMoved() {
        // Stored with bands 1 to 8, then opened in the editor by its id.
        DatabaseEntity stored = new DatabaseEntity("Road", 1, 2, 3, 4, 5, 6, 7, 8);
        stored.save();
        host.top().startActivity(new Intent(host.top(), CustomEqAcitivity.class).putExtra("id", stored.getID()).putExtra("size", 7));
        host.settle();
        dragToTop(R.id.eq_seekbar2);
        host.tap(R.id.custom_eq_save);
        confirmName("Road");
        // Only the dragged second band changes to 24; the bands not moved keep their stored values
        // rather than resetting to 12.
        assertArrayEquals(new int[]{1, 24, 3, 4, 5, 6, 7, 8}, LitePal.find(DatabaseEntity.class, stored.getID()).getSeeks());
    }

    @Test
    public void theUnitsEqKeySelectsItsListItemAndCurve() {
        host.tap(R.id.eqpreset_btn);
        // items[code] is the list position for that key code; for example, code 1 is expected at
        // position 2.
        int[] items = {0, 2, 4, 3, 1}; // key codes 0 normal, 1 pop, 2 rock, 3 jazz, 4 classical
        for (int code = 0; code < items.length; code++) {
            // The unit reports its EQ key through FFF2 with {4, 3, code}, and the selected cell
            // must turn the eq_press colour.
            unit.send("FFF2", new byte[]{4, 3, (byte) code});
            host.settle();
            assertEquals(items[code], AppContent.getInstance().userData.getEqSelectItem());
            assertEquals(RuntimeEnvironment.getApplication().getColor(R.color.eq_press), ((TextView) cell(items[code]).findViewById(R.id.eq_list_item_tv)).getCurrentTextColor());
        }
        // The unit's later choice wins: EqActivity opens with the rock curve, not pop.
        cell(2).findViewById(R.id.eq_list_item).performClick(); // pop, chosen here
        unit.send("FFF2", new byte[]{4, 3, 2}); // then rock on the unit
        host.settle().open(EqActivity.class);
        assertArrayEquals(ConstantDefine.EQ_ROCK, AppContent.getInstance().userData.getCustomEq());
        // The copy taken before the drag shows whether the shared constant was changed in place.
        int[] rock = ConstantDefine.EQ_ROCK.clone();
        dragToTop(R.id.eq_seekbar1); // EqActivity edits its own copy of the curve
        assertArrayEquals(rock, ConstantDefine.EQ_ROCK);
    }
}
