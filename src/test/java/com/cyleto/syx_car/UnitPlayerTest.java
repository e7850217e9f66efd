/*
 * Tests the USB and SD players, their song lists and list paging against the simulated unit's
 * tracks, on a fixed 360 by 640 dp screen so the list lays out its rows predictably. list finds
 * the RecyclerView inside the music_playlist view, and rows reads song names from its laid-out
 * children. asked collects the commands the unit received with one id, as printable strings, and
 * pullUp scrolls the list to its end. The tests check data in both directions: taps must become
 * commands such as 0x19 and 0x1A, and the unit's reports and source changes must update the
 * screen, including sending it home.
 */
package com.cyleto.syx_car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyleto.stubs.AppHost;
import com.cyleto.stubs.SccUnit;
import com.cyleto.syx_car.activity.MainActivity;
import com.cyleto.syx_car.activity.SDCardplayActivity;
import com.cyleto.syx_car.activity.SDCardplayMusicListActivity;
import com.cyleto.syx_car.activity.USBPlayActivity;
import com.cyleto.syx_car.activity.USBplayMusicListActivity;
import com.cyleto.syx_car.base.AppContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** M2 and M3: the USB and SD players and their lists, which play the unit's stick and card. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class UnitPlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SccUnit unit = SccUnit.install();
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.close();
        }
    }

    private RecyclerView list() {
        // The music_playlist view may be a wrapper rather than the list itself, so the
        // RecyclerView is searched for beneath it.
        return list(host.top().findViewById(R.id.music_playlist));
    }

    private static RecyclerView list(View view) {
        // Searches depth first: it stops descending once the view is a RecyclerView, returns the
        // first one found among the children in order, and returns null when the tree holds none.
        for (int i = 0; !(view instanceof RecyclerView) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof RecyclerView ? (RecyclerView) view : null;
    }

    private List<String> rows() {
        List<String> names = new ArrayList<>();
        // Only laid-out children are read, so rows lists what the list has bound, not every item
        // in the adapter.
        for (int i = 0; i < list().getChildCount(); i++) {
            names.add(((TextView) list().getChildAt(i).findViewById(R.id.tf_songName)).getText().toString());
        }
        return names;
    }

    /** The unit's commands with this id, as their bytes' values. */
    private List<String> asked(int id) {
        List<String> commands = new ArrayList<>();
        for (byte[] command : unit.commands()) {
            // Compares the signed first byte with id, which matches for ids below 0x80 such as
            // those used here; Arrays.toString prints bytes signed, so 0x81 appears as -127.
            if (command[0] == id) {
                commands.add(Arrays.toString(command));
            }
        }
        return commands;
    }

    /** Scrolls the list to its end, as a user pulls it up for more, and lets time pass. */
    private void pullUp(int seconds) {
        // Scrolling up first and then down guarantees a scroll that reaches the end, even when the
        // list is already there.
        list().scrollBy(0, -100000);
        list().scrollBy(0, 100000);
        // Lets time pass so that the next page's request and the unit's answer are handled.
        host.passTime(seconds * 1000L);
    }

    @Test
    public void theUsbPlayerListsTheSticksSongsPlaysThemOnTheUnitAndGoesHomeWhenTheStickIsPulledOutOrTheLinkLost() {
        unit.setTracks(SccUnit.USB, "First song.mp3", "Second song.mp3", "Third song.mp3");
        host = AppHost.launch().connect(unit);
        host.tap(R.id.home_menu).tap(R.id.usb_btn);
        assertEquals(USBPlayActivity.class, host.top().getClass());
        assertEquals(SccUnit.USB, unit.getMode());
        assertEquals(app.getString(R.string.u_music_view_title), host.text(R.id.music_title));
        // All three tracks are listed, and the first is shown at the top as the current song, with
        // a 3 minute end time.
        assertEquals(List.of("First song.mp3", "Second song.mp3", "Third song.mp3"), rows());
        assertEquals("First song.mp3", host.text(R.id.show_songe_top));
        assertEquals("00:00", host.text(R.id.play_starttime));
        assertEquals("03:00", host.text(R.id.play_endtime));
        assertTrue(host.highlighted(R.id.tf_songName, "First song.mp3"));
        assertEquals(R.mipmap.music_play, host.image(R.id.music_play));

        // The unit's time report, then a second a tick while it plays.
        unit.report(0x1C, 0, 1, 0, 3, 0, 10, 0, 180);
        // The player counts one second per tick from the reported time, so three seconds later it
        // shows 00:13.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:13", host.text(R.id.play_starttime));
        // A key pressed on the unit's own panel resets the time and switches the button to the
        // pause icon.
        unit.pressKey(0x93); // stop, on the unit's panel
        host.settle();
        assertEquals("00:00", host.text(R.id.play_starttime));
        assertEquals(R.mipmap.music_pause, host.image(R.id.music_play));
        unit.setOnline(true, true, false, true, true); // an AUX cable pulled out: the sources reported again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("00:00", host.text(R.id.play_starttime)); // the paused player's time stays still
        host.tap(R.id.music_play);
        assertEquals(R.mipmap.music_pause, host.image(R.id.music_play));
        host.tap(R.id.music_next);
        assertEquals("Second song.mp3", host.text(R.id.show_songe_top));
        assertTrue(host.highlighted(R.id.tf_songName, "Second song.mp3"));
        assertFalse(host.highlighted(R.id.tf_songName, "First song.mp3"));
        assertEquals(R.mipmap.music_play, host.image(R.id.music_play));
        // Previous from the second song goes back to the first, and the Third song row is then
        // tapped directly.
        host.tap(R.id.music_pre).tap(R.id.tf_songName, "Third song.mp3");
        assertEquals("Third song.mp3", host.text(R.id.show_songe_top));
        assertTrue(host.highlighted(R.id.tf_songName, "Third song.mp3"));
        // A second tap on the row already playing toggles play instead of choosing the song again.
        host.tap(R.id.tf_songName, "Third song.mp3");
        assertEquals(R.mipmap.music_pause, host.image(R.id.music_play));
        // Play, next, previous and the last play each go out as a 0x19 command, while choosing a
        // row sends the single 0x1D command.
        assertEquals(List.of("[25, -127]", "[25, -123]", "[25, -124]", "[25, -127]"), asked(0x19)); // play, next, previous, play
        assertEquals(List.of("[29, 0, 3]"), asked(0x1D));

        int[] toasts = {R.string.single_cycle, R.string.random_play, R.string.folder_play, R.string.list_loop};
        // Each tap steps the play mode through 1, 2, 3 and then 0, as mode % 4 gives, and the
        // toast names the new mode.
        for (int mode = 1; mode <= 4; mode++) {
            host.tap(R.id.music_playmode);
            assertEquals(app.getString(toasts[mode - 1]), ShadowToast.getTextOfLatestToast());
            assertEquals(mode % 4, unit.value(0x23));
        }

        host.tap(R.id.sound_btn);
        assertEquals(USBplayMusicListActivity.class, host.top().getClass());
        assertEquals(app.getString(R.string.u_music_list_view_title), host.text(R.id.music_title));
        assertTrue(host.highlighted(R.id.tf_songName, "Third song.mp3"));
        host.tapRow(R.id.tf_songName, "First song.mp3");
        assertTrue(host.highlighted(R.id.tf_songName, "First song.mp3"));
        assertFalse(host.highlighted(R.id.tf_songName, "Third song.mp3"));
        // Back from the list returns to the player, which now shows the song chosen in the list.
        host.tap(R.id.title_back);
        assertEquals(USBPlayActivity.class, host.top().getClass());
        assertEquals("First song.mp3", host.text(R.id.show_songe_top));

        // Only the first flag is false, and the player moves to MainActivity by itself.
        unit.setOnline(false, true, true, true, true); // the stick pulled out
        host.settle();
        assertEquals(MainActivity.class, host.top().getClass());

        unit.setOnline(true, true, true, true, true);
        // settle returns the host, so the taps continue from the main screen; the reopened list
        // must show all three rows again.
        host.settle().tap(R.id.usb_btn).tap(R.id.sound_btn);
        assertEquals(List.of("First song.mp3", "Second song.mp3", "Third song.mp3"), rows());
        // Losing the connection also sends the app to MainActivity.
        unit.disconnect();
        host.settle();
        assertEquals(MainActivity.class, host.top().getClass());
    }

    @Test
    public void theSdPlayerPlaysTheCardsSongsAndGoesHomeWhenTheCardIsPulledOutOrTheLinkLost() {
        unit.setTracks(SccUnit.SD, "On the card.mp3", "Another one.mp3");
        host = AppHost.launch().connect(unit);
        host.tap(R.id.home_menu).tap(R.id.sdcard_btn);
        assertEquals(SDCardplayActivity.class, host.top().getClass());
        assertEquals(SccUnit.SD, unit.getMode());
        assertEquals(app.getString(R.string.sd_music_view_title), host.text(R.id.music_title));
        assertEquals(List.of("On the card.mp3", "Another one.mp3"), rows());
        assertEquals("On the card.mp3", host.text(R.id.show_songe_top));
        assertEquals("03:00", host.text(R.id.play_endtime));
        assertTrue(host.highlighted(R.id.tf_songName, "On the card.mp3"));

        host.tap(R.id.music_next);
        assertTrue(host.highlighted(R.id.tf_songName, "Another one.mp3"));
        assertFalse(host.highlighted(R.id.tf_songName, "On the card.mp3"));
        host.tap(R.id.tf_songName, "On the card.mp3");
        assertEquals("On the card.mp3", host.text(R.id.show_songe_top));
        host.tap(R.id.music_play);
        assertEquals(R.mipmap.music_pause, host.image(R.id.music_play));
        host.tap(R.id.music_playmode);
        assertEquals(app.getString(R.string.single_cycle), ShadowToast.getTextOfLatestToast());
        assertEquals(1, unit.value(0x23));

        host.tap(R.id.sound_btn);
        assertEquals(SDCardplayMusicListActivity.class, host.top().getClass());
        assertEquals(app.getString(R.string.sd_music_list_view_title), host.text(R.id.music_title));
        host.tapRow(R.id.tf_songName, "Another one.mp3");
        assertTrue(host.highlighted(R.id.tf_songName, "Another one.mp3"));
        // The card's flag going false sends the list screen home as well, not only the player.
        unit.setOnline(true, false, true, true, true); // the card pulled out
        host.settle();
        assertEquals(MainActivity.class, host.top().getClass());

        unit.setOnline(true, true, true, true, true);
        host.settle().tap(R.id.sdcard_btn);
        assertEquals(List.of("On the card.mp3", "Another one.mp3"), rows());
        unit.disconnect();
        host.settle();
        assertEquals(MainActivity.class, host.top().getClass());
    }

    @Test
    public void theListsComeInPagesOneAtATimeAndTenSongsInOne() {
        String[] stick = new String[13];
        for (int i = 0; i < stick.length; i++) {
            // Twelve named songs, plus one with an empty name in position 13.
            stick[i] = i == 12 ? "" : "Song " + (i + 1) + ".mp3"; // the last without a name
        }
        unit.setTracks(SccUnit.USB, stick);
        // The card holds only the first ten names.
        String[] card = Arrays.copyOf(stick, 10);
        unit.setTracks(SccUnit.SD, card);
        host = AppHost.launch().connect(unit);
        host.tap(R.id.home_menu).tap(R.id.usb_btn);
        // The first request carries 1 and 11, and eleven rows arrive.
        assertEquals(11, list().getAdapter().getItemCount());
        assertEquals(List.of("[26, 0, 1, 0, 11]"), asked(0x1A));
        pullUp(1);
        // The pull's request carries 12 and 17, but only Song 12 is added.
        assertEquals(List.of("[26, 0, 1, 0, 11]", "[26, 0, 12, 0, 17]"), asked(0x1A));
        assertEquals(12, list().getAdapter().getItemCount());
        assertEquals("Song 12.mp3", AppContent.getInstance().userData.getmUSBList().get(11));
        // While a page request is still out, another pull sends no new request.
        pullUp(1); // the page asked for is still out
        assertEquals(2, asked(0x1A).size());
        // After this wait the next pull sends a new request starting from 13, and the row count
        // stays 12.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4)); // given up on after 5 s
        pullUp(1);
        assertEquals(List.of("[26, 0, 1, 0, 11]", "[26, 0, 12, 0, 17]", "[26, 0, 13, 0, 18]"), asked(0x1A));
        assertEquals(12, list().getAdapter().getItemCount());

        host.tap(R.id.home_menu).tap(R.id.sdcard_btn);
        // All ten card songs fill the list; a pull asks with 11 and 16 and adds no rows.
        assertEquals(10, list().getAdapter().getItemCount());
        pullUp(1);
        List<String> asked = asked(0x1A);
        assertEquals(List.of("[26, 0, 1, 0, 11]", "[26, 0, 11, 0, 16]"), asked.subList(asked.size() - 2, asked.size()));
        assertEquals(10, list().getAdapter().getItemCount());
        host.tap(R.id.sound_btn);
        assertEquals(SDCardplayMusicListActivity.class, host.top().getClass());
        assertEquals(10, list().getAdapter().getItemCount());
        // Opening the list screen reuses the songs already loaded and sends no new 0x1A request.
        assertEquals(asked, asked(0x1A));
    }
}
