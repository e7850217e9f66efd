/*
 * Stand-in for Android's part in starting and binding a service (the host's work, which Robolectric
 * leaves out): a shadow of android.app.ContextImpl that, on bindService with BIND_AUTO_CREATE for one
 * of the app's own services, creates the service once (onCreate), takes its onBind binder and hands
 * it to the caller's ServiceConnection; on startService it creates the service once and calls its
 * onStartCommand, later on the main looper, after the caller returns, as Android does.
 * robolectric.properties registers it.
 */
package com.cyleto.stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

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
    private static Application host;
    private static int startId;

    /** The instance of an app service that the host created, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Service> T running(Class<T> cls) {
        return (T) services().get(cls.getName());
    }

    @Override
    @Implementation
    protected boolean bindService(Intent intent, ServiceConnection conn, int flags) {
        ComponentName component = intent.getComponent();
        if (component != null && (flags & Context.BIND_AUTO_CREATE) != 0 && !services().containsKey(component.getClassName())) {
            Service service = create(intent);
            shadowOf(RuntimeEnvironment.getApplication())
                    .setComponentNameAndServiceForBindServiceForIntent(intent, component, service.onBind(intent));
        }
        return super.bindService(intent, conn, flags);
    }

    @Override
    @Implementation
    protected ComponentName startService(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return super.startService(intent);
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            Service service = services().get(component.getClassName());
            (service != null ? service : create(intent)).onStartCommand(intent, 0, ++startId);
        });
        return component;
    }

    private static Service create(Intent intent) {
        String name = intent.getComponent().getClassName();
        try {
            // onCreate at once, without idling the main looper as ServiceController.create() does
            Service service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).get();
            services().put(name, service);
            service.onCreate();
            return service;
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The services of the current application: each test (or start) has a new one. */
    private static Map<String, Service> services() {
        if (host != RuntimeEnvironment.getApplication()) {
            host = RuntimeEnvironment.getApplication();
            running.clear();
        }
        return running;
    }
}
