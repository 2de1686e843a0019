/*
 * Drives the incoming-call screen end to end. Each test signs in through Live, has Live.server
 * ring a request, and waits for CallScreenActivity to appear. It then clicks the screen's buttons
 * and checks both the screen and what the server recorded. A started CurrentCall makes a new
 * request answer PHONE_BUSY, so the @Before hook finishes any call a previous test left running in
 * that shared singleton. Asynchronous outcomes such as socket messages, the bubble and the
 * activity's destruction are polled through Live.await rather than assumed.
 */
package io.callback24.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import io.callback24.Live;
import io.callback24.Others.CurrentCall;
import io.callback24.R;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.CallRequests;
import standin.Host;

@RunWith(RobolectricTestRunner.class)
public class CallScreenActivityTest extends Live {
    /**
     * The request made by ring(), kept so tests can read the status and takenBy that the server
     * sets on it.
     */
    private CallRequests.Call call;

    @Before
    public void noCallRuns() {
        CurrentCall.getCurrentCall().finish();
    }

    // A visitor's request rings on the signed-in phone.
    private CallScreenActivity ring() throws Exception {
        Live.signIn();
        // Asks for service id 3 with a number, page title and group name; the first test expects
        // these texts on the call screen.
        call = Live.server.calls.request(3, "+48600100200", "Wooden windows", "Warsaw office");
        // Checking for the phoneNum view as well as the activity makes sure the layout is set
        // before a test reads or clicks it.
        Live.await("the call screen", () -> Host.current(CallScreenActivity.class) != null
                && Host.current().findViewById(R.id.phoneNum) != null);
        return Host.current(CallScreenActivity.class);
    }

    /**
     * performClick runs the view's click listener directly, with no touch event.
     */
    private static void click(CallScreenActivity screen, int id) {
        screen.findViewById(id).performClick();
    }

    @Test
    public void answeredCallIsDialledWithABubbleUntilItEnds() throws Exception {
        CallScreenActivity screen = ring();
        View view = screen.getWindow().getDecorView();
        assertEquals("+48600100200", Live.text(view, R.id.phoneNum));
        assertEquals("Windows shop", Live.text(view, R.id.call_service_name));
        assertEquals("Wooden windows", Live.text(view, R.id.call_page_title));
        assertEquals("Warsaw office", Live.text(view, R.id.group_name));
        // Ringing starts the vibrator, which the shadow Vibrator reports.
        assertTrue(shadowOf(screen.getSystemService(Vibrator.class)).isVibrating());
        Live.await("the screen's log", () -> Live.received("CALL SCREEN OPENED"));

        click(screen, R.id.callBtn);
        // Once the call starts, the service-name field shows the call_started text, so this wait
        // knows the answer went through.
        Live.await("the call started", () -> screen.getString(R.string.call_started).equals(Live.text(view, R.id.call_service_name)));
        // Answering both dials the number and marks the request as taken by the signed-in user.
        assertTrue(Live.dialled("+48600100200"));
        assertEquals(Live.USER, call.takenBy);
        Live.await("the bubble", () -> Live.bubble() != null);
        // One more step lets the bubble be laid out, so its width and height are above zero.
        Host.step();
        assertTrue(Live.bubble().getWidth() > 0 && Live.bubble().getHeight() > 0);

        // the bubble brings the app back
        Live.bubble().performClick();
        Intent back = shadowOf(screen.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

        // Ending the call removes the bubble, sends PHONECALL_END and closes the screen; the
        // server then marks the request REALISED.
        click(screen, R.id.endCallBtn);
        Live.await("the call's end", () -> Live.bubble() == null && Live.received("PHONECALL_END") && screen.isDestroyed());
        assertEquals(CallRequests.REALISED, call.status);
    }

    @Test
    public void closeAsksFirstThenRejects() throws Exception {
        CallScreenActivity screen = ring();
        // Close asks first: the yes/no buttons show, and No brings the call button back, so the
        // request keeps ringing.
        click(screen, R.id.closeBtn);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.yesBtn).getVisibility());
        click(screen, R.id.noBtn);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.callBtn).getVisibility());

        click(screen, R.id.closeBtn);
        // Yes sends REJECT_PHONECALL and closes the screen; the user leaves the server's ringing
        // map, but the request's status stays OPEN.
        click(screen, R.id.yesBtn);
        Live.await("the reject", () -> Live.received("REJECT_PHONECALL") && screen.isDestroyed());
        assertFalse(Live.server.calls.ringing.containsKey(Live.USER));
        assertEquals(CallRequests.OPEN, call.status);
    }

    @Test
    public void closeAndLogOut() throws Exception {
        CallScreenActivity screen = ring();
        // Close-and-logout ends this device's server session and leaves no activity open.
        click(screen, R.id.closeAndLogout);
        Live.await("the logout", () -> !Live.server.sessions.containsKey("device-live") && Host.current() == null);
        // The default of true makes this assertion fail unless isLoggedIn was actually written as
        // false.
        assertFalse(screen.getSharedPreferences("Settings", 0).getBoolean("isLoggedIn", true));
    }

    @Test
    public void requestTakenByAnotherUserSaysWhoAndCloses() throws Exception {
        CallScreenActivity screen = ring();
        // User 15 accepts the request; the screen names that user before closing itself.
        Live.server.calls.handledBy(call.id, "15", "ACCEPT");
        Live.await("who took it", () -> Host.screen(screen).contains("Piotr Kowalski"));
        Live.await("the screen closed", screen::isDestroyed);
        // who took it is told to the app's own screen only
        assertTrue(new ArrayList<>(shadowOf(screen.getApplication()).getBroadcastIntents()).stream()
                .anyMatch(i -> "close".equals(i.getAction()) && screen.getPackageName().equals(i.getPackage())));
    }

    @Test
    public void requestDuringACallIsBusy() throws Exception {
        Live.signIn();
        // With a call already running, the app answers the request with PHONE_BUSY and never opens
        // the call screen.
        CurrentCall.getCurrentCall().start();
        Live.server.calls.request(3, "+48600100200", "Wooden windows", "");
        Live.await("busy", () -> Live.received("PHONE_BUSY"));
        assertNull(Host.current(CallScreenActivity.class));
    }

    // A request of a service whose opening hours are not set does not ring.
    @Test
    public void requestOfAServiceWithNoOpeningHoursDoesNotRing() throws Exception {
        Live.signIn();
        // A SET_PHONECALL push built by hand with opening_hours null, sent straight to the user's
        // connection rather than through calls.request.
        Live.server.push(Live.USER, "{\"type\":\"SET_PHONECALL\",\"call\":{\"id\":7,\"phone_num\":\"+48600100200\","
                + "\"addition_time\":\"2026-03-02T10:00:00+0000\",\"call_at\":\"2026-03-02T10:00:00+0000\",\"call_data\":\"[]\","
                + "\"service_id\":3,\"service_name\":\"Windows shop\",\"mode\":\"ONLINE\",\"opening_hours\":null}}");
        // Request id 7 does reach CurrentCall as its conversationId, yet after a further step no
        // call screen is open.
        Live.await("the request", () -> Integer.valueOf(7).equals(CurrentCall.getCurrentCall().conversationId));
        Host.step();
        assertNull(Host.current(CallScreenActivity.class));
    }
}
