/*
 * Covers radio favourites: RadioActivity's heart button adds or removes the station shown, and
 * FmFavoriteDialog takes a name. An empty name keeps the frequency as the name. FM and AM
 * favourites go to separate lists in the app's DataSave. The first test restarts the app to show
 * the FM list is reloaded from storage. The second recreates the screen while the dialog is open
 * and still expects the frequency to be saved. The last test calls FmFavMode's static helpers
 * directly: matching by frequency, removing, and saving to and reloading from storage.
 */
package com.cyleto.syx_car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.cyleto.stubs.AppHost;
import com.cyleto.stubs.SccUnit;
import com.cyleto.syx_car.activity.RadioActivity;
import com.cyleto.syx_car.base.AppContent;
import com.cyleto.syx_car.datactrl.DataSave;
import com.cyleto.syx_car.entity.FmFavMode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.List;

/** R2: favourites through RadioActivity's heart and FmFavoriteDialog; FmFavMode's rules. */
@RunWith(RobolectricTestRunner.class)
public class RadioFavouritesTest {
    private final SccUnit unit = SccUnit.install();
    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) {
            host.close();
        }
    }

    private DataSave userData() {
        // Read through getInstance() on each call instead of cached, so after restart() it gives
        // whatever instance getInstance() returns then.
        return AppContent.getInstance().userData;
    }

    /** Taps the heart and answers FmFavoriteDialog (shown for this frequency) with this name. */
    private void addFavourite(String frequency, String name) {
        host.tap(R.id.lb_fm_favorite);
        // FmFavoriteDialog is looked up by a tag equal to the frequency text.
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentByTag(frequency);
        EditText field = dialog.requireView().findViewById(R.id.fm_fav_edtv);
        assertEquals("", field.getText().toString()); // empty each time it opens, after a name too
        field.setText(name);
        dialog.requireView().findViewById(R.id.fm_fav_confirm).performClick();
        host.settle();
    }

    /**
     * A restart of the app: its process ends once its pending writes are done, and a new process
     * creates the Application over the same files and starts the launcher screen.
     */
    private void restart() throws Exception {
        // The order matters: the host is closed, then queued preference writes are flushed by
        // waitToFinish. The prefs cache is cleared after that so the next read loads from the
        // files.
        host.close();
        ReflectionHelpers.callStaticMethod(Class.forName("android.app.QueuedWork"), "waitToFinish");
        ReflectionHelpers.setStaticField(Class.forName("android.app.ContextImpl"), "sSharedPrefsCache", null);
        AppContent app = new AppContent();
        // The new AppContent is attached to the old base context, so it sees the same files. It is
        // then installed as the runtime application before onCreate.
        ReflectionHelpers.callInstanceMethod(Application.class, app, "attach",
                ClassParameter.from(Context.class, RuntimeEnvironment.getApplication().getBaseContext()));
        RuntimeEnvironment.application = app;
        app.onCreate();
        host = AppHost.launch();
    }

    @Test
    public void theHeartAddsAndRemovesTheShownStationForItsBandAndFmFavouritesOutliveARestart() throws Exception {
        unit.setFmStations(87.5f, 98.5f);
        // Two FM stations are available; the heart starts unfilled at 87.5.
        host = AppHost.launch().connect(unit).tap(R.id.home_menu).tap(R.id.radio_btn);
        assertEquals(R.mipmap.lb_fm_unfavorite_daytime, host.image(R.id.lb_fm_favorite));
        addFavourite("87.5", ""); // an empty name keeps the frequency
        assertEquals(R.mipmap.lb_fm_favorite, host.image(R.id.lb_fm_favorite));
        // Moves right to the second station, 98.5.
        host.tap(R.id.lb_fm_right);
        addFavourite("98.5", "Jazz");
        assertEquals("87.5", userData().fmFavList.get(0).getName());
        assertEquals("Jazz", userData().fmFavList.get(1).getName());
        assertEquals(98.5f, userData().fmFavList.get(1).getPoint(), 0);
        host.tap(R.id.lb_fm_favorite); // a favourite already: removed
        assertEquals(R.mipmap.lb_fm_unfavorite_daytime, host.image(R.id.lb_fm_favorite));
        // Removing 98.5 leaves only the 87.5 favourite.
        assertEquals(1, userData().fmFavList.size());

        // AM favourites go to amFavList and leave fmFavList at one entry.
        host.tap(R.id.mode_am);
        addFavourite("531", "");
        assertEquals(R.mipmap.lb_fm_favorite, host.image(R.id.lb_fm_favorite));
        assertEquals(531f, userData().amFavList.get(0).getPoint(), 0);
        assertEquals(1, userData().fmFavList.size());
        host.tap(R.id.lb_fm_list).tap(R.id.fm_collection_list_title);
        // Looks up the AM favourite in the collection list by its row text.
        host.view(R.id.lb_fm_list_item_tv, "531Mhz");

        // Returns to FM at 87.5 before the restart, so the reconnect checks a favourite station.
        host.tap(R.id.home_menu).tap(R.id.radio_btn).tap(R.id.mode_fm).tap(R.id.lb_fm_left);
        restart();
        // The FM list is loaded from storage again after the restart.
        assertEquals(1, userData().fmFavList.size());
        assertEquals("87.5", userData().fmFavList.get(0).getName());
        host.connect(unit); // the unit is in FM mode: the radio screen opens at 87.5
        assertTrue(host.top() instanceof RadioActivity);
        assertEquals(R.mipmap.lb_fm_favorite, host.image(R.id.lb_fm_favorite));
    }

    @Test
    public void theDialogOpenWhenTheScreenIsRecreatedStillSavesItsFrequency() {
        unit.setFmStations(87.5f);
        host = AppHost.launch().connect(unit).tap(R.id.home_menu).tap(R.id.radio_btn).tap(R.id.lb_fm_favorite);
        // The dialog fragment is recreated with the activity and is still found under the "87.5"
        // tag.
        host.top().recreate(); // e.g. the phone is turned
        host.settle();
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) host.top()).getSupportFragmentManager().findFragmentByTag("87.5");
        assertEquals("87.5", String.valueOf(((EditText) dialog.requireView().findViewById(R.id.fm_fav_edtv)).getHint()));
        // Confirming with the field left empty saves 87.5, whose frequency the field shows as its
        // hint.
        dialog.requireView().findViewById(R.id.fm_fav_confirm).performClick();
        host.settle();
        assertEquals(87.5f, userData().fmFavList.get(0).getPoint(), 0);
        assertEquals(R.mipmap.lb_fm_favorite, host.image(R.id.lb_fm_favorite));
    }

    @Test
    public void favouritesMatchByFrequencyAloneAndRemovalSavesTheFmList() {
        // The local store is empty before anything has been saved.
        assertTrue(FmFavMode.local2FmFavList().isEmpty()); // nothing saved yet
        List<FmFavMode> fm = userData().fmFavList;
        fm.add(new FmFavMode("Jazz", 98.5f, true));
        fm.add(new FmFavMode("Rock", 101.7f, true));
        // Saves the two entries added straight to the list, so the reload below sees "Rock"
        // second.
        FmFavMode.savaFmFav2Local();
        assertTrue(FmFavMode.contains(fm, 98.5f));
        // Matching goes by frequency, so 98.6 is not found next to 98.5.
        assertFalse(FmFavMode.contains(fm, 98.6f));
        assertEquals("Rock", FmFavMode.local2FmFavList().get(1).getName());

        FmFavMode.remove(fm, 98.5f);
        assertEquals(1, fm.size());
        // remove() saves the list itself, so the reload shows one entry without a separate save.
        List<FmFavMode> saved = FmFavMode.local2FmFavList();
        assertEquals(1, saved.size());
        assertEquals(101.7f, saved.get(0).getPoint(), 0);
    }
}
