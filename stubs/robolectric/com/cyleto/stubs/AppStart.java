/*
 * The app's start under Robolectric (the README's command runs it; `mvn test` doesn't): the
 * Application, then the manifest's launcher activity through AppHost, with the SCC unit's stand-in
 * advertising and answering. Each screen that comes to the front is drawn (native graphics) into
 * target/screens/NN-Name.png and its visible texts are printed. -Dtaps=id,id,... then taps the views
 * with these id names in turn on the screen in front ("back" presses the back key, "connect" connects
 * to the unit through ScanBTActivity as a user does: lamp tab, search, the unit's row; "wait" lets
 * 5 s pass, e.g. for the radio's search, and draws the screen in front again).
 */
package com.cyleto.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    private int screens;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A phone whose user has allowed what the app asks for.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        SccUnit unit = SccUnit.install();
        unit.setTracks(SccUnit.USB, "First song.mp3", "Second song.mp3", "Third song.mp3");
        unit.setTracks(SccUnit.SD, "On the card.mp3");
        unit.setFmStations(87.5f, 98.5f, 101.7f);
        unit.setAmStations(531, 999);
        MediaLibrary library = MediaLibrary.install();
        library.add("Morning drive", "The Roadsters", 215000, null);
        library.add("City lights", "Neon Avenue", 187000, null);
        library.add("Open highway", "The Roadsters", 242000, null);
        AppHost host = new AppHost(this::shoot).launch(5000);
        for (String tap : System.getProperty("taps", "").split(",")) {
            if (tap.equals("back")) {
                host.back();
            } else if (tap.equals("connect")) {
                host.connect(unit);
            } else if (tap.equals("wait")) {
                shoot(host.passTime(5000).top());
            } else if (!tap.isEmpty()) {
                host.tap(host.top().getResources().getIdentifier(tap, "id", host.top().getPackageName()));
            }
        }
    }

    private void shoot(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File file = new File(String.format("target/screens/%02d-%s.png", ++screens, activity.getClass().getSimpleName()));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        List<CharSequence> texts = new ArrayList<>();
        texts(decor, texts);
        System.out.println(file + " " + texts);
    }

    private static void texts(View view, List<CharSequence> texts) {
        if (view instanceof TextView && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0
                && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
