/*
 * Stand-in for Android's activity manager under Robolectric (the host's part, which Robolectric
 * leaves out): one task of the app's activities. It starts the manifest's launcher activity as the
 * home screen does, runs each activity that the app starts (an intent with FLAG_ACTIVITY_CLEAR_TOP
 * brings one already in the task to the front, finishing those above it, and with
 * FLAG_ACTIVITY_SINGLE_TOP hands it the intent through onNewIntent), and destroys each activity that
 * finishes, resuming the one below. Tests and the app's start (AppStart) use the app through it as a
 * user does: tap a view, press back, answer a permission request, connect to the SCC unit.
 */
package com.cyleto.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyleto.syx_car.R;
import com.cyleto.syx_car.activity.MainActivity;
import com.cyleto.syx_car.base.AppContent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public class AppHost {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> task = new ArrayList<>();
    private final Consumer<Activity> onScreen;
    private Activity shown;

    /** onScreen is told of each screen that comes to the front (null: nobody). */
    public AppHost(Consumer<Activity> onScreen) {
        this.onScreen = onScreen;
    }

    /** Starts the app as a user does and returns on MainActivity; see launch(). */
    public static AppHost launch() {
        return new AppHost(null).launch(5000);
    }

    /**
     * Starts the manifest's launcher activity on a phone with Bluetooth LE and waits (in real time,
     * as the welcome screen's timer runs) until MainActivity is in front, with the services that the
     * Application started running. Call it before anything idles the main looper, so that
     * BluetoothServiceCyleto is created with the LE feature.
     */
    public AppHost launch(long timeoutMillis) {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        run(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return waitFor(MainActivity.class, timeoutMillis);
    }

    /** The activity in front. */
    public Activity top() {
        return front().get();
    }

    private ActivityController<? extends Activity> front() {
        return task.get(task.size() - 1);
    }

    /** The task's activities, the one in front last. */
    public List<Activity> activities() {
        List<Activity> list = new ArrayList<>();
        for (ActivityController<? extends Activity> c : task) {
            list.add(c.get());
        }
        return list;
    }

    /** Taps the view with this id on the screen in front. */
    public AppHost tap(int id) {
        top().findViewById(id).performClick();
        return settle();
    }

    /** Taps the view with this id that shows this text (a list's row) on the screen in front. */
    public AppHost tap(int id, CharSequence text) {
        view(id, text).performClick();
        return settle();
    }

    /** Taps the row (the parent) of the view with this id that shows this text on the screen in front. */
    public AppHost tapRow(int id, CharSequence text) {
        ((View) view(id, text).getParent()).performClick();
        return settle();
    }

    /** The view with this id on the screen in front. */
    public <T extends View> T view(int id) {
        return top().findViewById(id);
    }

    /** The text that the view with this id on the screen in front shows. */
    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The resource of the image that the view with this id on the screen in front shows. */
    public int image(int id) {
        return image(view(id));
    }

    /** The resource of the image that this ImageView shows. */
    public int image(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** Whether the view with this id that shows this text (a list's row) is in the colour of the item playing. */
    public boolean highlighted(int id, CharSequence text) {
        return ((TextView) view(id, text)).getCurrentTextColor() == app.getColor(R.color.select_play_item);
    }

    /** The view with this id that shows this text on the screen in front. */
    public View view(int id, CharSequence text) {
        ArrayList<View> views = new ArrayList<>();
        top().getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : views) {
            if (view.getId() == id && ((TextView) view).getText().toString().equals(text.toString())) {
                return view;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    /**
     * Connects the app (not yet connected) to the unit as a user does: the lamp tab opens
     * ScanBTActivity, search (the permissions that it asks for allowed), a tap on the unit's row;
     * then awaitLink().
     */
    public AppHost connect(SccUnit unit) {
        tap(R.id.lamp_menu).tap(R.id.searchbt_btn);
        if (asking()) {
            answerPermissions(true);
        }
        view(R.id.tv_device, unit.getDevice().getName()).performClick();
        return awaitLink();
    }

    /**
     * Waits until the app holds the link and the library has set up its second channel (300 ms
     * later, in real time, on a timer's thread: 1 s is allowed), and settles: the app is then on the
     * screen that the unit's work mode opens.
     */
    public AppHost awaitLink() {
        long end = System.currentTimeMillis() + 1000;
        if (!until(() -> System.currentTimeMillis() >= end && AppContent.getInstance().userData.isConnectBT(), 6000)) {
            throw new AssertionError("not connected");
        }
        return this;
    }

    /** Whether the screen in front asks for permissions that the app doesn't hold. */
    public boolean asking() {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        for (int i = 0; request != null && i < request.requestedPermissions.length; i++) {
            if (app.checkSelfPermission(request.requestedPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /** Answers the permission request of the screen in front as a user does: allows or refuses all. */
    public AppHost answerPermissions(boolean allow) {
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        if (allow) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(app).denyPermissions(request.requestedPermissions);
            Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        // The system's answer, as the permission dialog hands it back to the activity.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        shadowOf(top()).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
        return settle();
    }

    /** Presses the back key. */
    public AppHost back() {
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return settle();
    }

    /** The user leaves the app (home key) and comes back to it: the screen in front stops and starts again. */
    public AppHost leaveAndReturn() {
        front().pause().stop().restart().resume();
        return settle();
    }

    /** Starts a screen by an explicit intent, for the screens that nothing in the app starts. */
    public AppHost open(Class<? extends Activity> cls) {
        top().startActivity(new Intent(top(), cls));
        return settle();
    }

    /** Ends the task as Android does when the app is closed: each activity, the one in front first. */
    public void close() {
        for (Activity activity : activities()) {
            activity.finish();
        }
        removeFinishing();
    }

    /** Lets time pass (threads, timers, the main looper's clock) until cls is in front, or fails. */
    public AppHost waitFor(Class<? extends Activity> cls, long timeoutMillis) {
        if (!settle().until(() -> !task.isEmpty() && cls.isInstance(top()), timeoutMillis)) {
            throw new AssertionError(cls.getSimpleName() + " not in front: " + activities());
        }
        return this;
    }

    /** Lets time pass as waitFor does until done holds (true) or ms are up (false). */
    public boolean until(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            sleep(20);
            settle();
        }
        return true;
    }

    /** Lets ms pass on the main looper's clock (its timers run), and settles. */
    public AppHost passTime(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        return settle();
    }

    /** Lets ms pass in real time and on Robolectric's clock, which only moves the main looper's time. */
    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        SystemClock.sleep(ms);
    }

    /** Runs the main looper and the activities started or finished, until nothing is left to do. */
    public AppHost settle() {
        boolean busy = true;
        while (busy) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!task.isEmpty() && top() != shown && onScreen != null) {
                onScreen.accept(top());
            }
            shown = task.isEmpty() ? null : top();
            busy = removeFinishing();
            Intent intent = busy ? null : shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                run(intent);
                busy = true;
            }
        }
        return this;
    }

    private void run(Intent intent) {
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            return; // another app's screen
        }
        int at = -1;
        for (int i = 0; i < task.size(); i++) {
            if (task.get(i).get().getComponentName().equals(intent.getComponent())) {
                at = i;
            }
        }
        boolean clearTop = at >= 0 && (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean singleTop = clearTop && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        ActivityController<? extends Activity> front = task.isEmpty() ? null : front();
        List<ActivityController<? extends Activity>> gone = new ArrayList<>();
        if (front != null) {
            front.pause();
        }
        if (clearTop) {
            gone.addAll(task.subList(at + 1, task.size()));
            task.subList(at + 1, task.size()).clear();
            if (!singleTop) {
                gone.add(task.remove(at));
            } else if (task.get(at) != front) {
                task.get(at).restart();
            }
        }
        if (singleTop) {
            task.get(at).newIntent(intent).resume();
        } else {
            try {
                task.add(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
        }
        if (front != null && front != front()) {
            front.stop();
        }
        for (ActivityController<? extends Activity> c : gone) {
            c.destroy();
        }
    }

    /** Takes the finishing activities out of the task; the one left in front comes back. */
    private boolean removeFinishing() {
        ActivityController<? extends Activity> front = task.isEmpty() ? null : front();
        List<ActivityController<? extends Activity>> gone = new ArrayList<>();
        for (ActivityController<? extends Activity> c : task) {
            if (c.get().isFinishing()) {
                gone.add(c);
            }
        }
        task.removeAll(gone);
        if (gone.contains(front)) {
            front.pause();
            if (!task.isEmpty()) {
                front().restart().resume();
            }
            front.stop();
        }
        for (ActivityController<? extends Activity> c : gone) {
            c.destroy();
        }
        return !gone.isEmpty();
    }
}
