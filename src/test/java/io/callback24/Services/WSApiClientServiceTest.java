package io.callback24.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;

import com.google.android.material.navigation.NavigationView;

import io.callback24.Activities.MainActivity;
import io.callback24.Live;
import io.callback24.Others.WSApiClient;
import io.callback24.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.CompanyServer;
import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class WSApiClientServiceTest extends Live {

    private static void heartbeat() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
    }

    // The main screen follows the socket: connected, lost when the server stops, back on a heartbeat.
    @Test
    public void heartbeatReconnectsOnceTheServerIsBack() throws Exception {
        MainActivity main = Live.signIn();
        View progress = main.findViewById(R.id.connectionProgress);
        // The connection progress view is hidden while the socket is up and shown while it is
        // down.
        Live.await("connected", () -> progress.getVisibility() == View.GONE);

        // The stopped server's sessions are kept so that the restarted server can be given them.
        CompanyServer down = Live.server;
        CompanyServer.stop();
        WSApiClientService service = (WSApiClientService) Host.service(WSApiClientService.class);
        Live.await("the socket closed", () -> service.client.isClosed());
        heartbeat();
        Live.await("disconnected", () -> progress.getVisibility() == View.VISIBLE);

        // the server comes back knowing the device
        Live.server = CompanyServer.start();
        // The new server gets the device's session, as if it had never been down.
        Live.server.sessions.putAll(down.sessions);
        heartbeat();
        Live.await("reconnected", () -> Live.server.hasSocket(Live.USER) && progress.getVisibility() == View.GONE);
    }

    // Counts in the notification, the status dialog and a settings update.
    @Test
    public void messagesGetThroughBothWays() throws Exception {
        MainActivity main = Live.signIn();
        Application app = main.getApplication();

        // Pushes CALLS_COUNT with both counts sent as strings; the notification with id 2 shows
        // them.
        Live.server.calls.counts(Live.USER, 4, 2);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Live.await("the counts", () -> "4".equals(count(shadowOf(notifications).getNotification(2), R.id.notofication_missing_calls)));
        assertEquals("2", count(shadowOf(notifications).getNotification(2), R.id.notofication_planned_calls));

        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.navigation_status));
        View status = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Live.await("the last status", () -> "WAITING_FOR_CALL".equals(Live.text(status, R.id.tv_status_value)));
        assertEquals(app.getString(R.string.yes), Live.text(status, R.id.tv_websocket_connection_status_value));

        SharedPreferences user = app.getSharedPreferences("UserData", 0);
        // Clearing the work hours first means the later contains check can pass only through the
        // pushed update.
        user.edit().putString("user_work_hours", "{}").apply();
        Live.server.calls.settingsUpdate(Live.USER);
        Live.await("the new settings", () -> user.getString("user_work_hours", "").contains("23:59:59"));
    }

    // Asked whether the phone is on a call before any request came, the app ends call 0.
    @Test
    public void onACallQuestionBeforeAnyRequestEndsCallZero() throws Exception {
        Live.signIn();
        Live.server.push(Live.USER, "{\"type\":\"CURRENTLY_ON_PHONECALL\"}");
        Live.await("the answer", () -> Live.received("{\"type\":\"PHONECALL_END\",\"call_id\":\"0\"}"));
    }

    // Another start of the running service (as from the main screen) replaces its socket, and logging
    // out lets the device sleep again.
    @Test
    public void anotherStartKeepsOneSocketAndLogoutReleasesTheWakeLock() throws Exception {
        MainActivity main = Live.signIn();
        WSApiClientService service = (WSApiClientService) Host.service(WSApiClientService.class);
        WSApiClient first = service.client;
        PowerManager.WakeLock lock = service.wakeLock;
        assertTrue(lock.isHeld());

        // Host keeps one instance per service class, so this start calls onStartCommand again on
        // the same service instead of creating a new one.
        main.startService(new Intent(main, WSApiClientService.class));
        Live.await("the first socket closed", first::isClosed);
        Live.await("the new socket", () -> service.client != first && service.client.isOpen());

        main.startService(new Intent(main, LogoutService.class));
        Live.await("the wake lock released", () -> !lock.isHeld());
    }

    private static String count(Notification notification, int id) {
        // Inflates the notification's RemoteViews against the top activity to read the text of one
        // view. Returns null while the notification is not posted.
        return notification == null ? null : Live.text(notification.contentView.apply(Host.current(), null), id);
    }
}
