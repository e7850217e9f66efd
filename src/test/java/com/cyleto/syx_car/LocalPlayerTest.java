/*
 * Drives the app from the home screen into the phone-music player and checks what MusicServic
 * plays, what the screens show, and how they react to the unit's keys, media-button broadcasts,
 * link losses and audio-focus loss. Each test fills MediaLibrary with songs, then launches AppHost
 * itself. openPlayer taps through home and answers the permission prompt only when one is pending.
 * The helpers that inject touches, time or broadcasts end with host.settle() so posted work runs
 * before the next assertion. playing() and rows() turn the player's state and the visible list
 * into plain strings that the assertions compare.
 */
package com.cyleto.syx_car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyleto.stubs.AppHost;
import com.cyleto.stubs.MediaLibrary;
import com.cyleto.stubs.SccUnit;
import com.cyleto.syx_car.activity.NativeMusicActivity;
import com.cyleto.syx_car.activity.NativeMusicListActivity;
import com.cyleto.syx_car.activity.USBPlayActivity;
import com.cyleto.syx_car.service.MusicServic;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** M1: the local player (NativeMusicActivity with MusicServic), its list, media keys and the unit's keys. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LocalPlayerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Installed when each test instance is built, so it is in place before a test body adds songs
     * and launches the app.
     */
    private final MediaLibrary library = MediaLibrary.install();
    private AppHost host;

    @After
    public void tearDown() {
        // host stays null when a test fails before AppHost.launch(), so the guard keeps tearDown
        // from masking that failure.
        if (host != null) {
            host.close();
        }
    }

    private MusicServic player() {
        // Read on every call rather than kept in a field, so the helpers always ask the service
        // instance that is current at that moment.
        return MusicServic.getMusicService();
    }

    /** Home, then the phone's music with the media permission allowed (or refused). */
    private AppHost openPlayer(boolean allow) {
        host.tap(R.id.home_menu).tap(R.id.native_btn);
        // asking() is true only while a permission request is waiting; otherwise the host is
        // returned unchanged, so a second visit that is not asked again still works.
        return host.asking() ? host.answerPermissions(allow) : host;
    }

    private String playing() {
        // A paused player counts as "nothing", so one string comparison covers playing, paused and
        // stopped.
        return player().isPlay() ? player().getSongName() : "nothing";
    }

    private List<String> rows() {
        // Names come out in layout order, so the lists asserted against them are the on-screen
        // order of the songs.
        List<String> names = new ArrayList<>();
        rows(host.top().findViewById(R.id.music_playlist), names);
        return names;
    }

    /**
     * Walks the tree depth-first and adds the text of each tf_songName view it meets. The loop
     * test re-checks instanceof, so a leaf view never enters the loop.
     */
    private static void rows(View view, List<String> names) {
        if (view.getId() == R.id.tf_songName) {
            names.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            rows(((ViewGroup) view).getChildAt(i), names);
        }
    }

    /** Touches the progress bar at this fraction of its length and lets go. */
    private void seek(float fraction) {
        SeekBar bar = host.top().findViewById(R.id.music_progress);
        // x sits inside the padded track. For example, with a width of 300, both paddings 20 and
        // fraction 0.5, x = 20 + 0.5 * 260 = 150.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        // Down and up land at the same x on the bar's vertical middle, so the bar sees a tap with
        // no drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        host.settle();
    }

    /** The album art's resource once Picasso's threads have shown what was expected (up to 5 s). */
    private int album(int expected) {
        // The wait ends as soon as the view shows the expected resource. On timeout the current
        // value is still returned, so the assertion then reports what was actually shown.
        host.until(() -> host.image(R.id.music_album) == expected, 5000);
        return host.image(R.id.music_album);
    }

    /** Lets the song play to its end. */
    private void playToTheEnd() {
        // Advances by the time left plus 100 ms so the clock passes the end. For example, at
        // 107500 of 215000 it advances 107600.
        host.passTime(player().getDuration() - player().getCurrentTime() + 100);
    }

    private void mediaKey(int code) {
        // Only a key-down event is broadcast, with no matching key-up.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, code)));
        host.settle();
    }

    @Test
    public void thePlayerListsTheLibraryPlaysSkipsSeeksAndKeepsItsMode() {
        // Four songs are added, but the list at the next check shows three in name order. The 4000
        // ms "Jingle" is absent, and only "City lights" carries art bytes.
        library.add("Morning drive", "The Roadsters", 215000, null);
        library.add("City lights", "Neon Avenue", 187000, new byte[]{1, 2, 3});
        library.add("Jingle", "Nobody", 4000, null);
        library.add("Open highway", "The Roadsters", 242000, null);
        host = AppHost.launch();
        openPlayer(true);
        assertEquals(List.of("City lights", "Morning drive", "Open highway"), rows());
        // The title line stays empty until something is played.
        assertEquals("", host.text(R.id.show_songe_top));

        // The first play with nothing chosen starts the first row, "City lights".
        host.tap(R.id.music_play);
        assertEquals("City lights", playing());
        assertEquals("City lights", host.text(R.id.show_songe_top));
        assertEquals(R.mipmap.music_play, host.image(R.id.music_play));
        assertTrue(host.highlighted(R.id.tf_songName, "City lights"));
        assertEquals(-1, album(-1)); // the song's art, not the default
        // From "City lights", next gives "Morning drive", then "Open highway".
        host.tap(R.id.music_next).tap(R.id.music_next);
        assertEquals("Open highway", playing());
        assertFalse(host.highlighted(R.id.tf_songName, "City lights"));
        assertTrue(host.highlighted(R.id.tf_songName, "Open highway"));
        // Next from the last song wraps to "City lights"; two previouses then go back through
        // "Open highway" to "Morning drive".
        host.tap(R.id.music_next).tap(R.id.music_pre).tap(R.id.music_pre);
        assertEquals("Morning drive", playing());
        // "Morning drive" has no art bytes, so the default album image is expected.
        assertEquals(R.mipmap.music_album, album(R.mipmap.music_album));

        seek(0.5f);
        // Half of 215000 ms is 107500, checked to within a second. The start-time label reads 107
        // s as "01:47".
        assertEquals(107500, player().getCurrentTime(), 1000);
        assertEquals("01:47", host.text(R.id.play_starttime));
        host.tap(R.id.music_play);
        assertEquals("nothing", playing());
        // After the pause tap the button is expected to show music_pause.
        assertEquals(R.mipmap.music_pause, host.image(R.id.music_play));
        // Tapping a different row plays it. Tapping the playing row pauses it, and a third tap
        // resumes it.
        host.tap(R.id.tf_songName, "Open highway");
        assertEquals("Open highway", playing());
        assertTrue(host.highlighted(R.id.tf_songName, "Open highway"));
        assertFalse(host.highlighted(R.id.tf_songName, "Morning drive"));
        host.tap(R.id.tf_songName, "Open highway");
        assertEquals("nothing", playing());
        host.tap(R.id.tf_songName, "Open highway");
        assertEquals("Open highway", playing());

        // The mode button cycles list loop → single cycle → random → list loop, with a toast each
        // step.
        host.tap(R.id.music_playmode);
        assertEquals(app.getString(R.string.single_cycle), ShadowToast.getTextOfLatestToast());
        host.tap(R.id.music_playmode);
        assertEquals(app.getString(R.string.random_play), ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.music_random, host.image(R.id.music_playmode));
        // Opening the player again still shows random, so the mode outlives leaving the screen.
        openPlayer(true);
        assertEquals(R.mipmap.music_random, host.image(R.id.music_playmode));
        host.tap(R.id.music_playmode);
        assertEquals(app.getString(R.string.list_loop), ShadowToast.getTextOfLatestToast());
        assertEquals(R.mipmap.music_loop, host.image(R.id.music_playmode));

        // Picks "Morning drive", then opens the list screen, which must highlight the song
        // playing.
        host.tap(R.id.tf_songName, "Morning drive").tap(R.id.sound_btn);
        assertEquals(NativeMusicListActivity.class, host.top().getClass());
        assertEquals(List.of("City lights", "Morning drive", "Open highway"), rows());
        assertTrue(host.highlighted(R.id.tf_songName, "Morning drive"));
        // Choosing a row on the list screen plays it, and the player screen shows the same
        // highlight on return.
        host.tapRow(R.id.tf_songName, "City lights");
        assertEquals("City lights", playing());
        assertTrue(host.highlighted(R.id.tf_songName, "City lights"));
        host.tap(R.id.title_back);
        assertEquals(NativeMusicActivity.class, host.top().getClass());
        assertTrue(host.highlighted(R.id.tf_songName, "City lights"));
        assertFalse(host.highlighted(R.id.tf_songName, "Morning drive"));
        host.tap(R.id.sound_btn);
        mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT); // the list follows the song playing
        // Next from "City lights" is "Morning drive".
        assertEquals("Morning drive", playing());
        assertTrue(host.highlighted(R.id.tf_songName, "Morning drive"));
        assertFalse(host.highlighted(R.id.tf_songName, "City lights"));
        host.back();
        assertEquals(NativeMusicActivity.class, host.top().getClass());
        // Back leaves the list screen, and two activities remain with the player on top.
        assertEquals(2, host.activities().size());
    }

    @Test
    public void theUnitsKeysAndTheMediaKeysDriveThePlayerAndAnA2dpLossPausesIt() {
        // SccUnit is installed before launch and connected only once the player is open.
        library.add("City lights", "Neon Avenue", 187000, null);
        library.add("Morning drive", "The Roadsters", 215000, null);
        SccUnit unit = SccUnit.install();
        host = AppHost.launch();
        openPlayer(true).connect(unit);
        assertEquals(NativeMusicActivity.class, host.top().getClass()); // the unit is in Bluetooth mode

        // The assertions expect 0x81 to start and later pause, 0x83 to step forward and 0x82 to
        // step back. Each press needs a settle before its effect shows.
        unit.pressKey(0x81);
        host.settle();
        assertEquals("City lights", playing());
        assertEquals("City lights", host.text(R.id.show_songe_top));
        unit.pressKey(0x83);
        host.settle();
        assertEquals("Morning drive", playing());
        unit.pressKey(0x82);
        host.settle();
        assertEquals("City lights", playing());
        unit.pressKey(0x81);
        host.settle();
        assertEquals("nothing", playing());
        assertEquals(R.mipmap.music_pause, host.image(R.id.music_play));

        mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("Morning drive", playing());
        mediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals("City lights", playing());
        // Pause, then play resumes the same song ("City lights") rather than moving on.
        mediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertEquals("nothing", playing());
        mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertEquals("City lights", playing());

        // An A2DP disconnected state, sent as a system broadcast, pauses playback.
        app.sendBroadcast(new Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED).putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_DISCONNECTED));
        host.settle();
        assertEquals("nothing", playing());

        // The syretix link lost (BlueToothService's broadcast), then play again.
        mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
        // Sent through LocalBroadcastManager with this action string, so only local receivers see
        // it. Playback pauses, and the play button resumes it.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("com.cyleto.rc.BLUETOOTHDISCONNECTION"));
        host.settle();
        assertEquals("nothing", playing());
        host.tap(R.id.music_play);
        assertEquals("City lights", playing());

        // Another app takes the audio focus for good while the player is paused.
        host.tap(R.id.music_play);
        // Robolectric's audio manager shadow records focus requests, so the test can reach the
        // listener the player registered.
        ShadowAudioManager audio = shadowOf(app.getSystemService(AudioManager.class));
        ShadowAudioManager.AudioFocusRequest focus = audio.getLastAudioFocusRequest();
        // The listener is called directly with a permanent loss while paused.
        focus.listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        host.tap(R.id.music_play);
        // Checked by identity, so any fresh request made after the tap passes.
        assertNotSame(focus, audio.getLastAudioFocusRequest()); // play asks for the focus again
    }

    @Test
    public void withNoSongsThePlayerSaysSoAndKeysBeforeItOpenedDoNothing() {
        // The library has a song, but the unit starts in USB mode, so connecting opens
        // USBPlayActivity and the player screen has not opened yet.
        library.add("City lights", "Neon Avenue", 187000, null);
        SccUnit unit = SccUnit.install();
        unit.setTracks(SccUnit.USB, "On the stick.mp3");
        unit.setWorkMode(SccUnit.USB);
        host = AppHost.launch().connect(unit);
        assertEquals(USBPlayActivity.class, host.top().getClass());
        // Unit keys and media keys sent before the player screen ever opened must leave nothing
        // playing.
        unit.pressKey(0x83);
        unit.pressKey(0x81);
        host.settle();
        mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        mediaKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        assertEquals("nothing", playing());

        openPlayer(false); // the media permission refused: the library shows no song
        assertEquals(NativeMusicActivity.class, host.top().getClass());
        assertEquals(List.of(), rows());
        // Play, next and previous each toast nomusictoast on an empty list. The reset before each
        // tap keeps an earlier toast from satisfying the check.
        for (int button : new int[]{R.id.music_play, R.id.music_next, R.id.music_pre}) {
            ShadowToast.reset();
            host.tap(button);
            assertEquals(app.getString(R.string.nomusictoast), ShadowToast.getTextOfLatestToast());
        }
        mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("nothing", playing());

        // Registers NoStorage for the MediaStore authority, so the library's queries now get a
        // null cursor. The player is expected to open with an empty list.
        Robolectric.setupContentProvider(NoStorage.class, MediaStore.AUTHORITY);
        openPlayer(true);
        assertEquals(NativeMusicActivity.class, host.top().getClass());
        assertEquals(List.of(), rows());
    }

    /** The media library while the phone's storage is unavailable: it answers no cursor. */
    public static class NoStorage extends MediaLibrary {
        /**
         * Returning true marks the provider as created.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // A null cursor, not an empty one, stands for storage that cannot be read.
            return null;
        }
    }

    @Test
    public void theSavedSongIsTakenUpAndNextAndPreviousFollowThePlayMode() {
        library.add("City lights", "Neon Avenue", 187000, null);
        library.add("Morning drive", "The Roadsters", 215000, null);
        library.add("Open highway", "The Roadsters", 242000, null);
        // Stored before launch with commit(), which writes synchronously. Index 2 of the
        // name-sorted list (City lights, Morning drive, Open highway) is "Open highway".
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putInt("lastPlayitem", 2).commit();
        host = AppHost.launch();
        openPlayer(true).tap(R.id.music_play);
        assertEquals("Open highway", playing()); // the song of the last run

        // List loop: the end of a song and next go on, the last wraps to the first.
        host.tap(R.id.music_next);
        // Next from the last song wraps to the first.
        assertEquals("City lights", playing());
        playToTheEnd();
        // In list loop, the end of "City lights" moves on to "Morning drive".
        assertEquals("Morning drive", playing());
        // Previous goes back whatever the mode, the first wraps to the last.
        host.tap(R.id.music_pre).tap(R.id.music_pre);
        // From "Morning drive", previous gives "City lights", then wraps back to "Open highway".
        assertEquals("Open highway", playing());

        // Single: the end of a song plays it again, next still goes on.
        host.tap(R.id.music_playmode);
        // One tap from list loop selects single cycle.
        playToTheEnd();
        assertEquals("Open highway", playing());
        // Next from "Open highway" wraps to "City lights", and previous comes back.
        host.tap(R.id.music_next);
        assertEquals("City lights", playing());
        host.tap(R.id.music_pre);
        assertEquals("Open highway", playing());

        // Random: never the song that was playing.
        host.tap(R.id.music_playmode);
        // Random is tapped eight times, and each next must change the song.
        for (int i = 0; i < 8; i++) {
            String before = playing();
            host.tap(R.id.music_next);
            assertNotEquals(before, playing());
        }
        String before = playing();
        playToTheEnd();
        // The natural end of a song in random mode must also move to a different song.
        assertNotEquals(before, playing());
    }
}
