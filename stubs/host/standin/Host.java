// Stand-in for the Android system under Robolectric, which plays no system by itself: it launches the
// activities the app starts, runs the services the app starts or binds (HostInstrumentation), delivers
// broadcasts and posted work by idling the main looper, waits (bounded) for the app's network threads,
// and prints each screen it reaches. The host's part and no more; the tests and AppStart use it.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.startup.AppInitializer;
import androidx.work.impl.WorkManagerImpl;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

public final class Host {

    public static final long WAIT_MS = 10_000;

    // what runs, for the application of the current test
    private static Application app;
    private static final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    // every activity launched for this application, in order
    public static final List<Class<? extends Activity>> launched = new ArrayList<>();
    private static int startId;
    private static int toasts;

    private Host() {
    }

    private static Application app() {
        Application current = RuntimeEnvironment.getApplication();
        if (current != app) {
            app = current;
            activities.clear();
            services.clear();
            launched.clear();
            startId = 0;
            toasts = 0;
            // the app was installed just now
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime = System.currentTimeMillis();
            startProviders();
        }
        return app;
    }

    // As at the start of the app's process: no start-up or WorkManager left from the test before (one
    // JVM runs them all), then its content providers (WorkManager's start-up among them).
    private static void startProviders() {
        try {
            for (String field : new String[]{"sDefaultInstance", "sDelegatedInstance"}) {
                ReflectionHelpers.setStaticField(WorkManagerImpl.class, field, null);
            }
            ReflectionHelpers.setStaticField(AppInitializer.class, "sInstance", null);
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            if (info.providers == null) return;
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // A user who allows all the app asks for: the permissions of its manifest and drawing over other apps.
    public static void grantAll() throws Exception {
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app()).grantPermissions(info.requestedPermissions);
        ShadowSettings.setCanDrawOverlays(true);
    }

    public static <T extends Activity> T launch(Class<T> activity) {
        return activity.cast(launch(new Intent(app(), activity)));
    }

    // Creates, starts and resumes the activity the intent names, then prints its screen.
    public static Activity launch(Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(appClass(intent, Activity.class), intent);
        activities.add(controller);
        launched.add(controller.get().getClass());
        controller.setup();
        print(controller.get());
        return controller.get();
    }

    // A singleTop start of the activity on top goes to its onNewIntent.
    private static boolean singleTop(Intent intent) {
        Activity top = current();
        if (top == null || top.isFinishing() || !top.getClass().getName().equals(intent.getComponent().getClassName())) return false;
        try {
            return (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
                    || app().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // The app's class an intent names, or null for another app's (the system's) intent.
    static <T> Class<? extends T> appClass(Intent intent, Class<T> kind) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(app().getPackageName())) return null;
        try {
            return Class.forName(component.getClassName()).asSubclass(kind);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    // One round of the host's work: idle the main looper, then start and stop what the app asked for.
    public static void step() {
        ShadowApplication system = shadowOf(app());
        shadowOf(Looper.getMainLooper()).idle();
        startServices();
        // what the started services sent goes out before the services they stop are stopped
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent intent; (intent = system.getNextStoppedService()) != null; ) {
            stopService(intent.getComponent().getClassName());
        }
        for (ServiceController<? extends Service> service : new ArrayList<>(services.values())) {
            if (shadowOf(service.get()).isStoppedBySelf()) stopService(service.get().getClass().getName());
        }
        for (Intent intent; (intent = system.getNextStartedActivity()) != null; ) {
            if (appClass(intent, Activity.class) == null) System.out.println("[system] " + intent);
            else if (singleTop(intent)) activities.get(activities.size() - 1).newIntent(intent);
            else launch(intent);
        }
        for (ActivityController<? extends Activity> activity : new ArrayList<>(activities)) {
            if (activity.get().isFinishing()) {
                activities.remove(activity);
                activity.pause().stop().destroy();
                System.out.println("[closed " + activity.get().getClass().getSimpleName() + "]");
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
        }
    }

    // Runs the app's services that were started since the last round (onCreate once, then onStartCommand).
    static void startServices() {
        for (Intent intent; (intent = shadowOf(app()).getNextStartedService()) != null; ) {
            Class<? extends Service> type = appClass(intent, Service.class);
            if (type == null) continue;
            ServiceController<? extends Service> service = services.get(type.getName());
            if (service == null) {
                service = Robolectric.buildService(type, intent).create();
                services.put(type.getName(), service);
            }
            service.get().onStartCommand(intent, 0, ++startId);
        }
    }

    // bindService of the app's own service: created if need be, then the binder goes to the connection.
    static void bind(Class<? extends Service> type, Intent intent, ServiceConnection connection) {
        startServices();
        ServiceController<? extends Service> service = services.get(type.getName());
        if (service == null) {
            service = Robolectric.buildService(type, intent).create();
            services.put(type.getName(), service);
        }
        connection.onServiceConnected(new ComponentName(app(), type), service.get().onBind(intent));
    }

    private static void stopService(String type) {
        ServiceController<? extends Service> service = services.remove(type);
        if (service != null) service.destroy();
    }

    // Runs rounds until the condition holds; false after WAIT_MS.
    public static boolean waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            step();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) {
                System.out.println("[gave up waiting for " + what + "]");
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    // Runs rounds for a while, for work the app does in the background with nothing to wait for.
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        waitFor("time to pass", () -> System.currentTimeMillis() > end);
    }

    // The activity on top, or null.
    public static Activity current() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    public static <T extends Activity> T current(Class<T> type) {
        Activity top = current();
        return type.isInstance(top) ? type.cast(top) : null;
    }

    public static Service service(Class<? extends Service> type) {
        ServiceController<? extends Service> service = services.get(type.getName());
        return service == null ? null : service.get();
    }

    // Closes what runs (services first, so their sockets close), as the end of a test or start.
    public static void end() {
        app();
        for (String type : new ArrayList<>(services.keySet())) stopService(type);
        for (ActivityController<? extends Activity> activity : new ArrayList<>(activities)) {
            if (!activity.get().isDestroyed()) activity.pause().stop().destroy();
        }
        activities.clear();
    }

    public static void print(Activity activity) {
        System.out.println(screen(activity));
    }

    // The activity's class and the texts shown on it and on its dialogs.
    public static String screen(Activity activity) {
        StringBuilder screen = new StringBuilder("[" + activity.getClass().getSimpleName() + "]");
        texts(activity.getWindow().getDecorView(), screen);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
            if (!dialog.isShowing() || owner != activity) continue;
            screen.append("\n  [dialog]");
            texts(dialog.getWindow().getDecorView(), screen);
        }
        return screen.toString();
    }

    private static void texts(View view, StringBuilder screen) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof WebView) {
            screen.append("\n  <web ").append(((WebView) view).getUrl()).append('>');
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            boolean password = (text.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0;
            if (text.getText().length() > 0) screen.append("\n  ").append(password ? "******" : text.getText());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i), screen);
        }
    }
}
