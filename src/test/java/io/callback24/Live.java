package io.callback24;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import io.callback24.Activities.MainActivity;
import io.callback24.Services.LoginService;
import io.callback24.Services.WSApiClientService;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import standin.CompanyServer;
import standin.Host;

/**
 * For the live-connection tests: Anna signed in on the app under the host stand-in, with the server
 * stand-in's socket open, and the intents the app sent to other apps (the dialler). Each test ends
 * the app's process; the server stand-in stops after the test class.
 */
public abstract class Live {
    public static final String USER = "12";
    public static CompanyServer server;
    private static final List<Intent> system = new ArrayList<>();

    @After
    public void end() {
        Host.end();
    }

    @AfterClass
    public static void stopServer() {
        CompanyServer.stop();
    }

    public static MainActivity signIn() throws Exception {
        server = CompanyServer.start();
        system.clear();
        Host.grantAll();
        Application app = RuntimeEnvironment.getApplication();
        app.startService(new Intent(app, LoginService.class).putExtra("type", "LOGIN").putExtra("token", "device-live")
                .putExtra("email", "anna@windows.example").putExtra("password", "anna-pass-1"));
        await("the connected main screen", () -> Host.current() instanceof MainActivity && server.hasSocket(USER) && connected());
        return (MainActivity) Host.current();
    }

    // No start of the live-connection service waits, and the socket of its last start is open.
    public static boolean connected() {
        WSApiClientService service = (WSApiClientService) Host.service(WSApiClientService.class);
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService() == null
                && service != null && service.client != null && service.client.isOpen();
    }

    // Host rounds until the condition holds; intents for other apps are kept before the host drops them.
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + Host.WAIT_MS;
        while (!condition.getAsBoolean()) {
            assertTrue("waited for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent next; (next = app.peekNextStartedActivity()) != null && next.getComponent() == null; ) {
                system.add(app.getNextStartedActivity());
            }
            Host.step();
            Thread.sleep(20);
        }
    }

    public static boolean dialled(String number) {
        return system.stream().anyMatch(i -> Intent.ACTION_CALL.equals(i.getAction()) && ("tel:" + number).equals(i.getDataString()));
    }

    // Whether the stand-in got a message from the app that contains the text.
    public static boolean received(String text) {
        return server.received(USER).stream().anyMatch(m -> m.toString().contains(text));
    }

    // The call bubble over other apps, or null.
    public static View bubble() {
        WindowManager windows = RuntimeEnvironment.getApplication().getSystemService(WindowManager.class);
        return ((ShadowWindowManagerImpl) shadowOf(windows)).getViews().stream()
                .filter(v -> ((WindowManager.LayoutParams) v.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY)
                .findFirst().orElse(null);
    }

    public static String text(View screen, int id) {
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }
}
