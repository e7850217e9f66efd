/*
 * Drives the library's Bluetooth controller in SPP mode against a simulated unit, without the
 * app's own services. The test connects, then sends a volume, a USB mode and a music-list request,
 * and checks the three commands the unit took and the local broadcasts that came back before it
 * disconnects. The connection callback and a local receiver fill the two lists. The polling helper
 * watches those lists while it runs the main looper, so each step waits for the previous one's
 * replies.
 */
package com.cyleto.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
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

import com.cyleto.library.bean.MusicNameInfo;
import com.cyleto.library.bean.ScancochipDevice;
import com.cyleto.library.bean.ScancochipMsg;
import com.cyleto.library.business.SCCMusicCtrl;
import com.cyleto.library.callback.SCCBluetoothCallback;
import com.cyleto.library.ctrl.BluetoothCtrl;
import com.cyleto.stubs.SccUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * D2: BluetoothCtrl over SPP against the unit's RFCOMM peer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // the device stack alone, without the app's services
public class SppLinkTest {
    private final List<Integer> states = new ArrayList<>();
    private final List<Intent> broadcasts = new ArrayList<>();

    /**
     * Polls the condition up to 300 times, 10 ms apart, so about 3 seconds at most. Idling the
     * main looper on each pass lets posted receiver and callback work run. The final assert fails
     * the test if the condition never held.
     */
    private void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void sppCarriesCommandsToTheUnitAndReportsBackToTheBroadcasts() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        SccUnit unit = SccUnit.install();
        unit.setTracks(SccUnit.USB, "one.mp3", "A rather long track name.mp3");
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent);
            }
        };
        // Only these two actions reach the receiver, so the count of 3 awaited below counts volume
        // and music-list replies alone.
        IntentFilter filter = new IntentFilter("DEVICE_VOLUME");
        filter.addAction("DEVICE_MUSIC_LIST");
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
        // The callback only records each reported state; the awaits below key on the value 0 after
        // connecting and 1 after disconnecting.
        SCCControler.getInstance().initControl(app, BluetoothCtrl.SPP_CONNECT, new SCCBluetoothCallback() {
            @Override
            public void onSecan(ScancochipDevice device) {
            }

            @Override
            public void onServicesDiscovered(BluetoothDevice device) {
            }

            @Override
            public void connectState(int newState, BluetoothDevice device) {
                states.add(newState);
            }
        });
        BluetoothCtrl ctrl = SCCControler.getInstance().getBTController();
        // setDeviceCtrl hands back the controller it was given, which then sends the music
        // commands over the same link.
        SCCMusicCtrl music = SCCControler.getInstance().setDeviceCtrl(new SCCMusicCtrl());

        ctrl.connect(unit.getDevice());
        await(() -> states.contains(0));
        ctrl.setVolume(21);
        music.setUsbMode();
        music.getMusicList(1, 2);
        await(() -> broadcasts.size() == 3);
        // Commands are kept as raw bytes: the first is id 0x17 with the volume 21 behind it, and
        // the total of 3 means setUsbMode and getMusicList each sent exactly one.
        assertArrayEquals(new byte[]{0x17, 21}, unit.commands().get(0));
        assertEquals(3, unit.commands().size());
        assertArrayEquals(new int[]{21}, (int[]) ((ScancochipMsg) broadcasts.get(0).getSerializableExtra("DEVICE_VOLUME")).getObj());
        // Broadcast 2 carries the reply for the second track of the list, whose full, longer name
        // must come through unchanged.
        MusicNameInfo second = (MusicNameInfo) ((ScancochipMsg) broadcasts.get(2).getSerializableExtra("DEVICE_MUSIC_LIST")).getObj();
        assertEquals("A rather long track name.mp3", second.getMusicName());

        ctrl.disconnect();
        await(() -> states.contains(1));
    }
}
