package io.callback24.Receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import io.callback24.Activities.MainActivity;
import io.callback24.CommonClass;
import io.callback24.Live;
import io.callback24.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.CallRequests;

@RunWith(RobolectricTestRunner.class)
public class OfflineReceiverTest extends Live {
    private NotificationManager notifications;
    private Notification notification;

    // A request to the offline service comes as a notification.
    private CallRequests.Call offlineRequest(MainActivity main) throws Exception {
        notifications = main.getSystemService(NotificationManager.class);
        CallRequests.Call call = Live.server.calls.request(4, "+48500300400", "Night offer", "");
        // The request reaches the app over the socket, off the test's thread, so the notification
        // is polled for rather than read at once.
        Live.await("the notification", () -> shadowOf(notifications).getNotification(3) != null);
        notification = shadowOf(notifications).getNotification(3);
        return call;
    }

    @Test
    public void callBackAnswersTheRequestAndDials() throws Exception {
        CallRequests.Call call = offlineRequest(Live.signIn());
        assertTrue(shadowOf(notification).getContentText().toString().contains("+48500300400"));

        notification.actions[0].actionIntent.send();
        Live.await("the dialled call", () -> Live.dialled("+48500300400"));
        assertNull(shadowOf(notifications).getNotification(3));
        assertEquals(Live.USER, call.takenBy);
    }

    @Test
    public void callBackOfATakenRequestSaysWhoTookIt() throws Exception {
        MainActivity main = Live.signIn();
        // handledBy marks the request ON_CALL and taken by user 15. The app's later answer
        // therefore gets CANCEL_PHONECALL naming that user instead of an acceptance.
        Live.server.calls.handledBy(offlineRequest(main).id, "15", "ACCEPT");

        notification.actions[0].actionIntent.send();
        // the main screen's dialog (under Robolectric its context is the receiver's)
        Live.await("who took it", () -> {
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            return dialog.findViewById(R.id.tvMesage) != null && Live.text(dialog, R.id.tvMesage).contains("Piotr Kowalski");
        });

        // the notification itself opens the main screen on the missing calls
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("MISSING_CALLS"));
        Intent open = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(CommonClass.ACTION_OPEN_MISSING_CALLS, open.getAction());
    }
}
