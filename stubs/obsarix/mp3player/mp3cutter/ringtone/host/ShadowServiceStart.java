package obsarix.mp3player.mp3cutter.ringtone.host;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the system's service start: Robolectric only records startService, so this shadow
 * of ContextImpl (registered in robolectric.properties) also creates the service at once, as
 * MDService.get() waits for its instance; Host.deliverServices() hands it the start commands.
 * stopService destroys it.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class ShadowServiceStart extends ShadowContextImpl {
    /** The services created and not yet destroyed, by class. */
    static final Map<Class<?>, ServiceController<? extends Service>> running = new LinkedHashMap<>();

    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
        ComponentName name = super.startService(service);
        Class<? extends Service> cls = resolve(service);
        if (cls != null) controller(cls, service);
        return name;
    }

    @Implementation
    @Override
    protected boolean stopService(Intent service) {
        super.stopService(service);
        return stop(resolve(service));
    }

    /** The service class an intent names, explicitly or through the manifest's intent filters. */
    @SuppressWarnings("unchecked")
    static Class<? extends Service> resolve(Intent intent) {
        ComponentName c = intent.getComponent();
        String name = c != null ? c.getClassName() : null;
        if (name == null) {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
            name = info == null ? null : info.serviceInfo.name;
        }
        try {
            return name == null ? null : (Class<? extends Service>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /** The running instance of a service class, created now if there is none. */
    static ServiceController<? extends Service> controller(Class<? extends Service> cls, Intent intent) {
        ServiceController<? extends Service> c = running.get(cls);
        if (c == null || c.get().getApplication() != RuntimeEnvironment.getApplication()) {
            c = Robolectric.buildService(cls, intent);
            running.put(cls, c);
            c.create();
        }
        return c;
    }

    /** Destroys the running instance of a service class; false if none ran. */
    static boolean stop(Class<?> cls) {
        ServiceController<? extends Service> c = running.remove(cls);
        if (c != null) c.destroy();
        return c != null;
    }
}
