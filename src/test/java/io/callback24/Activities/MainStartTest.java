package io.callback24.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import io.callback24.R;
import io.callback24.Services.LogoutService;

import java.util.ArrayList;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.CompanyServer;
import standin.Host;

// What every start of the main screen does beside the screen itself: the update check, the rating
// dialog and the periodic PING of the live connection.
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        CompanyServer.start();
        app.getSharedPreferences("UserLoginData", Context.MODE_PRIVATE).edit()
                .putString("login", "anna@windows.example").putString("password", "anna-pass-1").putString("token", "device-1").apply();
        Host.launch(StartActivity.class);
        assertTrue(Host.waitFor("the main screen", () -> Host.current() instanceof MainActivity));
    }

    @After
    public void tearDown() {
        Host.end();
        CompanyServer.stop();
    }

    private Dialog rating() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.icon_star1) != null) return dialog;
        }
        return null;
    }

    // Starts the main screen again until the rating dialog shows; how many more starts that took.
    private int startsUntilRating() {
        for (int start = 1; start <= 20; start++) {
            Host.launch(MainActivity.class);
            if (rating() != null) return start;
        }
        return -1;
    }

    private void rate(Dialog dialog, int star) {
        dialog.findViewById(app.getResources().getIdentifier("icon_star" + star, "id", app.getPackageName())).performClick();
        dialog.findViewById(R.id.btnOk).performClick();
        Host.step();
    }

    @Test
    public void updateCheckFindsNothingAndTheScreenGoesOn() {
        MainActivity main = Host.current(MainActivity.class);
        Host.settle(500);
        // Play Core's own log: the listener is registered, and the update service answers "no Play Store" (-9)
        String log = ShadowLog.getLogsForTag("PlayCore").stream().map(item -> item.msg).collect(Collectors.joining("\n"));
        assertTrue(log, log.contains("registerListener") && log.contains("AppUpdateService : onError(-9)"));
        assertFalse(main.isFinishing());
        assertNull("no offer to install an update", main.findViewById(com.google.android.material.R.id.snackbar_text));
        for (ShadowActivity.IntentForResult started; (started = shadowOf(main).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals("no update flow", 530, started.requestCode);
        }
    }

    @Test
    public void ratingShowsAtTheTenthStartAndClosingStartsTheCountAgain() {
        assertNull(rating());
        assertEquals("the tenth start", 9, startsUntilRating());
        Dialog dialog = rating();
        dialog.findViewById(R.id.icon_star3).performClick();
        View third = dialog.findViewById(R.id.icon_star3), fourth = dialog.findViewById(R.id.icon_star4);
        assertEquals(R.drawable.ic_star_fill_icon, shadowOf(dialog.findViewById(R.id.icon_star1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_star_fill_icon, shadowOf(third.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_star_icon, shadowOf(fourth.getBackground()).getCreatedFromResId());

        dialog.findViewById(R.id.btn_go_back).performClick();
        Host.step();
        assertFalse(dialog.isShowing());
        assertEquals(10, startsUntilRating());
    }

    @Test
    public void ratingShowsAtTheNextStartThreeDaysAfterInstall() {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime -= 3 * 24 * 60 * 60 * 1000L + 1000;
        assertEquals(1, startsUntilRating());
    }

    @Test
    public void okWithThreeStarsClosesItForGood() {
        startsUntilRating();
        Dialog dialog = rating();
        rate(dialog, 3);
        assertFalse(dialog.isShowing());
        assertEquals(-1, startsUntilRating());
    }

    @Test
    public void okWithFiveStarsGoesToTheReviewFlow() {
        startsUntilRating();
        int bound = shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size();
        rate(rating(), 5);
        // Play's review service is asked for the flow; with no Play Store here it never answers
        assertTrue(Host.waitFor("the review service", () -> shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size() > bound));
        assertTrue(app.getSharedPreferences("RateUs", Context.MODE_PRIVATE).getBoolean("wasShown", false));
    }

    // with Play's review service unavailable the request fails, and the dialog closes all the same
    @Test
    public void okWithFiveStarsWhenTheReviewServiceIsUnavailableClosesIt() {
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.finsky.BIND_IN_APP_REVIEW_SERVICE");
        startsUntilRating();
        Dialog dialog = rating();
        rate(dialog, 5);
        assertTrue(Host.waitFor("the dialog closed", () -> !dialog.isShowing()));
        assertTrue(app.getSharedPreferences("RateUs", Context.MODE_PRIVATE).getBoolean("wasShown", false));
    }

    private WorkInfo.State pingWork() {
        try {
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork("PingWorker").get().get(0).getState();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void pingWorkerRunsWithTheLiveConnectionUntilLogout() {
        // the scheduled worker's PING goes to the live connection (which sends it on once its socket is open);
        // the sent broadcasts are copied before they are read, as the worker sends from its own thread
        assertTrue(Host.waitFor("the worker's PING", () -> new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()).stream()
                .anyMatch(intent -> "runMethod".equals(intent.getAction()) && String.valueOf(intent.getStringExtra("msg")).contains("\"sended_from\":\"WORKER\""))));
        // the periodic work is enqueued again once WorkManager has stored the run, just after the PING
        assertTrue(Host.waitFor("the next run", () -> pingWork() == WorkInfo.State.ENQUEUED));

        app.startService(new android.content.Intent(app, LogoutService.class));
        assertTrue(Host.waitFor("logout", () -> pingWork() == WorkInfo.State.CANCELLED));
    }
}
