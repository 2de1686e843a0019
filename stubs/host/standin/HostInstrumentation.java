// Part of the host stand-in (Host): Robolectric's Instrumentation shadow, except that bindService of one
// of the app's own services binds the service the host runs (created if need be), as the system would,
// instead of handing the connection a null binder.
package standin;

import android.app.Instrumentation;
import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInstrumentation;

@Implements(Instrumentation.class)
public class HostInstrumentation extends ShadowInstrumentation {

    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        Class<? extends Service> type = Host.appClass(intent, Service.class);
        if (type == null) return super.bindService(intent, connection, flags);
        // the connection is called later on the main thread, as on a device
        new Handler(Looper.getMainLooper()).post(() -> Host.bind(type, intent, connection));
        return true;
    }
}
