/*
 * Stand-in for Android's part in binding a service (the host's work, which Robolectric leaves out):
 * a shadow of android.app.ContextImpl that, on bindService with BIND_AUTO_CREATE for one of the app's
 * own services, creates the service once (onCreate), takes its onBind binder and hands it to the
 * caller's ServiceConnection, as Android does. robolectric.properties registers it.
 */
package com.cyleto.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.HashMap;
import java.util.Map;

@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowServiceHost extends ShadowContextImpl {
    private static final Map<String, Service> running = new HashMap<>();
    /** The application the services run in; Robolectric runs no resetter of a configured shadow. */
    private static Context application;

    /** The instance of an app service that the host created, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Service> T running(Class<T> cls) {
        return (T) running.get(cls.getName());
    }

    @Override
    @Implementation
    protected boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        if (application != RuntimeEnvironment.getApplication()) {
            running.clear();
            application = RuntimeEnvironment.getApplication();
        }
        ComponentName component = intent.getComponent();
        if (component != null && (flags & Context.BIND_AUTO_CREATE) != 0 && !running.containsKey(component.getClassName())) {
            try {
                Class<? extends Service> cls = Class.forName(component.getClassName()).asSubclass(Service.class);
                Service service = Robolectric.buildService(cls, intent).create().get();
                running.put(component.getClassName(), service);
                shadowOf(RuntimeEnvironment.getApplication())
                        .setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return super.bindService(intent, conn, flags);
    }

    @org.robolectric.annotation.Resetter
    public static void reset() {
        running.clear();
    }
}
