/*
 * Stand-in for the host's start of a new process: on Android each start of the app is a new process,
 * while under Robolectric every test and the start share one JVM. When an Application is created,
 * this shadow drops what would have died with the earlier process and stays in the JVM: the
 * process-wide LocalBroadcastManager and EventBus (with the receivers and subscribers of the earlier
 * app's services), ManageActivity's lists and the SCCControler singleton. It also creates the content
 * providers of the app's manifest before the Application's own start, as Android does (Robolectric
 * makes one only when it is first asked for). robolectric.properties registers it.
 */
package com.cyleto.stubs;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.Uri;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.cyleto.library.SCCControler;
import com.cyleto.syx_car.util.ManageActivity;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

@Implements(Application.class)
public class ShadowProcessStart extends ShadowApplication {

    @Implementation
    protected void onCreate() throws PackageManager.NameNotFoundException {
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ManageActivity.activities.clear();
        ManageActivity.clsList.clear();
        SCCControler.getInstance().destroy();
        for (ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            ShadowContentResolver.getProvider(Uri.parse("content://" + provider.authority));
        }
    }
}
