/*
 * Runs the whole app against simulated units to check searching and linking from the scan screen,
 * and how the app's stored state follows the unit. Each test launches the app through the host,
 * then advances the main looper or the host's time so scans, dialogs and replies can finish. It
 * then reads the results from views, toasts, the simulated unit and the shared user data. The last
 * test also registers this object on the event bus, so the actions of posted messages collect in a
 * list.
 */
package com.cyleto.syx_car;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.cyleto.stubs.AppHost;
import com.cyleto.stubs.SccUnit;
import com.cyleto.syx_car.activity.MainActivity;
import com.cyleto.syx_car.activity.ScanBTActivity;
import com.cyleto.syx_car.activity.SDCardplayActivity;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.datactrl.DataSave;
import com.cyleto.syx_car.eventbusentity.EventMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** C1 and C2: ScanBTActivity's search and link, and BluetoothServiceCyleto's state from the unit. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled by the subscriber below, and only once a test registers this object on the event bus.
     */
    private final List<String> events = new ArrayList<>();
    private AppHost host;

    /**
     * Closes the host a test launched; a test that fails before launching leaves it null, hence
     * the check.
     */
    @After
    public void tearDown() {
        if (host != null) {
            host.close();
        }
    }

    @Subscribe
    public void on(EventMessage event) {
        events.add(event.getAction());
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void searchListsOnlyTaggedUnitsATapConnectsAndTheNameDisconnects() {
        SccUnit unit = SccUnit.install();
        // A second, untagged unit is installed so that the list count of one below shows it was
        // left out.
        SccUnit.install("Other speaker", "C0:DE:00:00:00:02"); // named, without the tag
        host = AppHost.launch();
        host.tap(R.id.lamp_menu).tap(R.id.searchbt_btn);
        assertTrue(host.asking());
        host.answerPermissions(true);
        assertEquals(View.GONE, host.view(R.id.searchbt_btn).getVisibility());
        assertEquals(View.VISIBLE, host.view(R.id.scanningbtn).getVisibility());
        assertNotNull(host.view(R.id.scanningbtn).getAnimation());
        assertEquals(1, ((RecyclerView) host.view(R.id.scan_list)).getAdapter().getItemCount());

        // Advancing the looper 10 s lets the search time out, which brings back the search button,
        // hides the scanning view and shows the finish toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(app.getString(R.string.scan_finish), toast());
        assertEquals(View.VISIBLE, host.view(R.id.searchbt_btn).getVisibility());
        assertEquals(View.GONE, host.view(R.id.scanningbtn).getVisibility());

        // Tapping the unit's name row starts the link and shows a progress dialog that stays up
        // until the link is set up.
        host.view(R.id.tv_device, SccUnit.NAME).performClick();
        ProgressDialog connecting = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(connecting.isShowing());
        host.awaitLink();
        assertFalse(connecting.isShowing());
        assertEquals(app.getString(R.string.scan_connected), toast());
        assertTrue(unit.isConnected());
        // The linked unit's name is saved into the shared user data, which later fills the menu's
        // device label.
        assertEquals(SccUnit.NAME, AppContent.getInstance().userData.getDeviceName());

        host.tap(R.id.lamp_menu);
        assertEquals(SccUnit.NAME, ((TextView) host.view(R.id.connectdevice)).getText().toString());
        // The connected device's name is tappable; confirming the dialog it opens drops the link,
        // blanks the name and clears the broadcast flag.
        host.tap(R.id.connectdevice);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
        assertFalse(unit.isConnected());
        assertEquals("", ((TextView) host.view(R.id.connectdevice)).getText().toString());
        assertFalse(AppContent.getInstance().userData.isConnectSendBroadcast());
    }

    @Test
    public void aRefusedSearchStartsNothingAndAnEmptySearchEndsWithItsToast() {
        host = AppHost.launch();
        // With permissions refused the search never starts, so the search button stays and the
        // scanning view stays hidden.
        host.tap(R.id.lamp_menu).tap(R.id.searchbt_btn).answerPermissions(false);
        assertEquals(View.VISIBLE, host.view(R.id.searchbt_btn).getVisibility());
        assertEquals(View.GONE, host.view(R.id.scanningbtn).getVisibility());

        host.tap(R.id.searchbt_btn).answerPermissions(true);
        assertEquals(View.VISIBLE, host.view(R.id.scanningbtn).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(app.getString(R.string.scan_finish), toast());
        // No unit is installed in this test, so the list ends empty.
        assertEquals(0, ((RecyclerView) host.view(R.id.scan_list)).getAdapter().getItemCount());

        // A search stopped after 3 s gives no toast; one started 3 s later runs its own 10 s.
        ShadowToast.reset();
        host.tap(R.id.searchbt_btn).passTime(3000).tap(R.id.scanningbtn);
        assertEquals(View.VISIBLE, host.view(R.id.searchbt_btn).getVisibility());
        // Worked timing: the first search starts at 0 s and is stopped at 3 s, and the second
        // starts at 6 s. At 14 s the first one's 10 s would have passed but no toast has shown, so
        // stopping it cancelled its timer. At 17 s the second one's 10 s, due at 16 s, is over and
        // exactly one toast shows.
        host.passTime(3000).tap(R.id.searchbt_btn).passTime(8000);
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(View.VISIBLE, host.view(R.id.scanningbtn).getVisibility());
        host.passTime(3000);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(View.GONE, host.view(R.id.scanningbtn).getVisibility());
    }

    @Test
    public void aCancelledOrFailedLinkLeavesTheAppUnconnected() {
        SccUnit unit = SccUnit.install();
        SccUnit far = SccUnit.install(SccUnit.NAME + " far", "C0:DE:00:00:00:03");
        // The interceptor takes the connection attempt and does nothing with it, so this link
        // stays pending until it is cancelled.
        shadowOf(far.getDevice()).setGattConnectionInterceptor(gatt -> { }); // out of range: no answer
        host = AppHost.launch();
        host.tap(R.id.lamp_menu).tap(R.id.searchbt_btn).answerPermissions(true);
        host.tap(R.id.tv_device, SccUnit.NAME + " far");
        ProgressDialog connecting = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(connecting.isShowing());
        // The dialog's negative button cancels the pending link and closes the dialog.
        connecting.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        host.settle();
        assertFalse(connecting.isShowing());

        // The unit drops the link before the app has set it up.
        host.tap(R.id.searchbt_btn).view(R.id.tv_device, SccUnit.NAME).performClick();
        // Runs main-looper tasks one at a time, at most 100, and stops as soon as the unit reports
        // a link. The drop below then comes while the app's setup is still queued, rather than
        // after settle would have finished it.
        for (int i = 0; i < 100 && !unit.isConnected(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        unit.disconnect();
        host.settle();
        assertFalse(((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
        // The failed link gives the failure toast, no connected flag and no move away from the
        // scan screen.
        assertEquals(app.getString(R.string.connfail_tips), toast());
        assertFalse(AppContent.getInstance().userData.isConnectBT());
        assertEquals(ScanBTActivity.class, host.top().getClass());
    }

    @Test
    public void theServiceKeepsTheUnitsStateAndClearsItWhenTheLinkIsLost() {
        SccUnit unit = SccUnit.install();
        // Registers this object so its subscriber records the actions posted while the unit
        // reports.
        EventBus.getDefault().register(this);
        host = AppHost.launch().connect(unit);
        // Mode, volume, voltage, A2DP, EQ, online sources, sub config, then the time.
        List<Integer> asked = new ArrayList<>();
        // The first 9 commands are those sent on linking, and only each command's id byte is
        // compared.
        for (byte[] command : unit.commands().subList(0, 9)) {
            asked.add((int) command[0]);
        }
        assertEquals(List.of(0x16, 0x17, 0x16, 0x08, 0x14, 0x22, 0x15, 0x42, 0x0B), asked);
        // The time: year (2 bytes), then the month as its number (January 1).
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, unit.commands().get(8)[3]);
        DataSave data = AppContent.getInstance().userData;
        assertTrue(data.isUSBOnline() && data.isTFOnline() && data.isAuxOnline && data.isOpticalOnline);
        // The volume read while linking is 16, and it changes only when the unit reports a new one
        // below.
        assertEquals(16, data.getVolum());

        // The unit's sources change first; afterwards USB and optical read offline while TF and
        // aux stay online.
        unit.setOnline(false, true, true, true, false);
        unit.report(0x17, 20);
        unit.report(0x18, 1);
        // Worked case: id 0x22 with 0xff and then eight bytes sets the EQ mode to 255 and the
        // custom EQ to those eight values, as checked below.
        unit.report(0x22, 0xff, 1, 2, 3, 4, 5, 6, 7, 8);
        unit.report(0x2C, 9);
        unit.report(0x42, 0, 1);
        unit.report(0x13, 3);
        host.settle();
        assertTrue(data.isTFOnline() && data.isAuxOnline);
        assertFalse(data.isUSBOnline() || data.isOpticalOnline);
        // containsAll ignores order and repeats, so only the presence of each action is checked.
        assertTrue(events.containsAll(List.of("UDISK_INSERT", "UDISK_PULLOUT", "SDCARD_INSERT", "VOLUME_LEVE", "DEV_MUTE_EVE_MSG")));
        assertEquals(20, data.getVolum());
        assertTrue(data.isMeut());
        assertEquals(255, data.currentEqMode);
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 6, 7, 8}, data.eqCoustomData);
        assertEquals(9, data.volumBass);
        assertFalse(data.isMicExist);
        assertEquals(3, data.getSecenIndex());

        // The SD card screen is opened so the test can see the lost link take the app back to the
        // main screen.
        host.tap(R.id.home_menu).tap(R.id.sdcard_btn);
        assertEquals(SDCardplayActivity.class, host.top().getClass());
        unit.disconnect();
        host.settle();
        assertEquals(app.getString(R.string.connfail_tips), toast());
        assertEquals(MainActivity.class, host.top().getClass());
        // Losing the link clears the connection flags, the online sources and the saved name.
        assertFalse(data.isConnectBT() || data.isConnectSendBroadcast() || data.isTFOnline() || data.isAuxOnline);
        assertEquals("", data.getDeviceName());
        // With aux now offline the aux button only shows a toast and opens nothing.
        host.tap(R.id.aux_btn);
        assertEquals(app.getString(R.string.aux_not_inserted), toast());
        assertEquals(MainActivity.class, host.top().getClass());
    }
}
