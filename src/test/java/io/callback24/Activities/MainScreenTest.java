/*
 * Starts a CompanyServer and stores credentials in UserLoginData, so StartActivity signs in by
 * itself and MainActivity becomes current. Each test then works the main screen through its
 * NavigationView menu, lifecycle calls, broadcasts or WebView clients. It checks fragments,
 * dialogs, loaded URLs and what the server received or recorded for user 12. Server replies arrive
 * off the main thread, so Host.step drives the looper and Host.waitFor polls conditions. tearDown
 * ends Host and stops the server, so each test starts from a fresh sign-in.
 */
package io.callback24.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.navigation.NavigationView;

import io.callback24.Fragments.LocalHistoryFragment;
import io.callback24.Live;
import io.callback24.Others.ServiceGenerator;
import io.callback24.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import standin.CompanyServer;
import standin.Host;

// The main screen's side menu, log out and the recording switch, signed in as a sample user at the stand-in.
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The running server, read for its sessions, open sockets, received messages and recording
     * flags.
     */
    private CompanyServer server;
    /**
     * The main screen reached in setUp. myPanelStaysAfterTheScreenIsRecreated replaces it with its
     * own recreated instance, so that menu() and fragment() act on that one.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Started before the app launches, so the automatic sign-in has a server to reach.
        server = CompanyServer.start();
        // as after an earlier login: the start screen signs in by itself
        RuntimeEnvironment.getApplication().getSharedPreferences("UserLoginData", Context.MODE_PRIVATE).edit()
                .putString("login", "anna@windows.example").putString("password", "anna-pass-1").putString("token", "device-1").apply();
        Host.launch(StartActivity.class);
        assertTrue(Host.waitFor("the main screen", () -> Host.current() instanceof MainActivity));
        main = Host.current(MainActivity.class);
    }

    @After
    public void tearDown() {
        Host.end();
        CompanyServer.stop();
    }

    /**
     * Runs a menu item as if it were tapped, then steps the looper so the fragment transaction or
     * dialog it starts has happened before the test checks.
     */
    private void menu(int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        Host.step();
    }

    // No report of the recording switch is still on its way: one sent earlier could else reach the
    // stand-in after the one a test waits for.
    private boolean reportsAnswered() {
        // Reads ServiceGenerator's private static Retrofit by reflection to reach the OkHttp
        // dispatcher its calls run on.
        Retrofit retrofit = ReflectionHelpers.getStaticField(ServiceGenerator.class, "retrofit");
        Dispatcher dispatcher = ((OkHttpClient) retrofit.callFactory()).dispatcher();
        // Zero running and zero queued calls means every report already sent has been answered.
        return dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0;
    }

    /**
     * Fails with the tag as its message if the fragment is missing or not visible; otherwise
     * returns it so callers can reach its view.
     */
    private Fragment fragment(String tag) {
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        assertTrue(tag, fragment.isVisible());
        return fragment;
    }

    @Test
    public void sideMenuOpensHistoryPanelStatusAndMinimises() {
        menu(R.id.navigation_item_call_history);
        fragment("LOCAL_HISTORY_FRAGMENT");

        menu(R.id.navigation_item_mypanel);
        // My panel loads the edit page of user 12 in its WebView.
        WebView panel = fragment("MY_PANEL").requireView().findViewById(R.id.webView);
        assertEquals("https://panel.app.example/users/edit/12", shadowOf(panel).getLastLoadedUrl());

        // The phone permission is granted before the status dialog opens, so its first value reads
        // yes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        menu(R.id.navigation_status);
        Dialog status = ShadowDialog.getLatestDialog();
        assertTrue(status.isShowing());
        assertNotNull(status.findViewById(R.id.tv_phone_permission_value));
        // closed without a cancel (as when its screen goes), the status dialog is refreshed no more
        status.dismiss();
        // The permission is then denied and a second of looper time passes; a value still reading
        // yes shows that no refresh ran after the dismiss.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(main.getString(R.string.yes), String.valueOf(((TextView) status.findViewById(R.id.tv_phone_permission_value)).getText()));

        // Minimise finishes the main screen.
        menu(R.id.navigation_item_minimize);
        assertTrue(main.isDestroyed());
    }

    @Test
    public void logOutEndsSessionClosesSocketAndScreens() {
        // Waits for user 12's live socket to open, so the logout can be seen closing it.
        assertTrue(Host.waitFor("the live connection", () -> server.hasSocket("12")));

        menu(R.id.navigation_item_logout);
        assertTrue(Host.waitFor("the logout", () -> server.sessions.isEmpty() && !server.hasSocket("12")));
        assertTrue(main.isDestroyed());

        // With the session gone, the next start lands on the login screen instead of signing in by
        // itself.
        Host.launch(StartActivity.class);
        assertTrue(Host.waitFor("the login screen", () -> Host.current() instanceof LoginActivity));
    }

    // Missed calls opened (from the offline notification) while the main screen is in the background.
    @Test
    public void missingCallsOpenWhileTheScreenIsStopped() {
        Instrumentation system = InstrumentationRegistry.getInstrumentation();
        // Pauses and stops the screen and saves its state by hand. After onSaveInstanceState,
        // Android does not allow a plain fragment commit. The test checks that opening missed
        // calls then survives and takes effect once the screen is resumed.
        system.callActivityOnPause(main);
        system.callActivityOnStop(main);
        system.callActivityOnSaveInstanceState(main, new Bundle());
        main.sendBroadcast(new Intent("openMissingCalls").setPackage(main.getPackageName()));
        Host.step();

        system.callActivityOnRestart(main);
        system.callActivityOnStart(main);
        system.callActivityOnResume(main);
        Host.step();
        fragment("MISSING_CALLS");
    }

    // A turned screen is made anew with its fragments: the dashboard is there once.
    @Test
    public void turnedScreenShowsTheDashboardOnce() {
        // buildActivity makes a MainActivity apart from Host. setup runs it to resumed, and
        // recreate destroys and rebuilds it as a configuration change does, restoring its saved
        // fragments.
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        Host.step();
        // A restored dashboard plus a newly added one would make two fragments in frgmCont.
        assertEquals(1, turned.get().getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.frgmCont).count());
        WebView dashboard = turned.get().getSupportFragmentManager().findFragmentByTag("MAIN_FRAGMENT").requireView().findViewById(R.id.webView);
        assertEquals("https://panel.app.example", shadowOf(dashboard).getLastLoadedUrl());
        // The controller's activity is taken down by hand so it does not keep running past the
        // test.
        turned.pause().stop().destroy();
    }

    @Test
    public void panelLinkToAnOldCallReachesTheLiveConnection() {
        // Waits for the live connection so the runMethod broadcast has an open socket to go out
        // on.
        assertTrue(Host.waitFor("the live connection", Live::connected));
        WebView panel = fragment("MAIN_FRAGMENT").requireView().findViewById(R.id.webView);
        // Hands the WebView client a panel link carrying webview_call_to_id=7, as if the page had
        // navigated to it.
        shadowOf(panel).getWebViewClient().shouldOverrideUrlLoading(panel, "https://panel.app.example/phone-calls?webview_call_to_id=7");
        // Takes the last runMethod broadcast sent. The list is copied before streaming because
        // broadcasts may be added from other threads.
        Intent sent = new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()).stream()
                .filter(intent -> "runMethod".equals(intent.getAction())).reduce((first, last) -> last).get();
        // for the app's own live connection only
        assertEquals(main.getPackageName(), sent.getPackage());
        // The id taken from the link must reach the server as call_id in exactly this JSON text.
        assertTrue(Host.waitFor("the message", () -> server.received("12").stream()
                .anyMatch(message -> message.toString().equals("{\"type\":\"ANSWEAR_OLD_PHONECALL\",\"call_id\":7}"))));
    }

    @Test
    public void failedImageLeavesThePanelShown() {
        WebView panel = fragment("MAIN_FRAGMENT").requireView().findViewById(R.id.webView);
        String shown = shadowOf(panel).getLastLoadedUrl();
        // A request for an image rather than the page: isForMainFrame is false.
        WebResourceRequest image = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://panel.app.example/logo.png"); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // The error argument is null here.
        shadowOf(panel).getWebViewClient().onReceivedError(panel, image, null);
        // The page must stay as it was loaded, with no error page loaded through
        // loadDataWithBaseURL.
        assertEquals(shown, shadowOf(panel).getLastLoadedUrl());
        assertNull(shadowOf(panel).getLastLoadDataWithBaseURL());
    }

    @Test
    public void myPanelStaysAfterTheScreenIsRecreated() {
        // My panel is opened on a separately built screen, which is then recreated.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        menu(R.id.navigation_item_mypanel);
        // recreate gives a new activity instance, so main is reassigned for fragment() to look
        // there.
        main = screen.recreate().get();
        Host.step();
        // The restored fragment must still show the same edit page.
        WebView panel = fragment("MY_PANEL").requireView().findViewById(R.id.webView);
        assertEquals("https://panel.app.example/users/edit/12", shadowOf(panel).getLastLoadedUrl());
        screen.pause().stop().destroy();
    }

    @Test
    public void recordingSwitchReachesServer() {
        // The microphone is allowed first, so switching recording on is not held back by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // the main screen reports the switch's state when it opens
        assertTrue(Host.waitFor("the first report", () -> server.recording.containsKey("12")));
        // Opening the history, which holds the switch, sends a report of its own. Waiting until
        // nothing is in flight keeps that report out of the on and off checks below.
        menu(R.id.navigation_item_call_history);
        assertTrue(Host.waitFor("the history's report", this::reportsAnswered));
        SwitchCompat recording = main.findViewById(R.id.switch_recordings);

        // Each click flips the switch, and the server's flag for user 12 must follow: on, then
        // off.
        recording.performClick();
        assertTrue(Host.waitFor("recording on", () -> Boolean.TRUE.equals(server.recording.get("12"))));
        recording.performClick();
        assertTrue(Host.waitFor("recording off", () -> Boolean.FALSE.equals(server.recording.get("12"))));
    }

    // Recording switched on before the microphone is allowed: once it is (accessibility on), the
    // history again follows the phone's access when it comes back to the front.
    @Test
    public void recordingAllowedAfterTheSwitchFollowsAccessAgain() {
        Context app = RuntimeEnvironment.getApplication();
        // Turns accessibility on and lists MyAccessibilityService, as package/class, among the
        // enabled services in the secure settings.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                "io.callback24/io.callback24.Services.MyAccessibilityService");
        assertTrue(Host.waitFor("the first report", () -> server.recording.containsKey("12")));
        menu(R.id.navigation_item_call_history);
        assertTrue(Host.waitFor("the history's report", this::reportsAnswered));
        ((SwitchCompat) main.findViewById(R.id.switch_recordings)).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The permission result is delivered to the activity by hand, using the history fragment's
        // request code, as the system would after its prompt.
        main.onRequestPermissionsResult(LocalHistoryFragment.PERMISSIONS_REQUEST_CODE,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(Host.waitFor("recording on", () -> Boolean.TRUE.equals(server.recording.get("12"))));

        // With the microphone taken away again, the hidden performPause and performResume are
        // called by reflection so the screen and its fragments go through a return to the front.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // the user leaves the screen and comes back to it
        ReflectionHelpers.callInstanceMethod(main, "performPause");
        ReflectionHelpers.callInstanceMethod(main, "performResume", ClassParameter.from(boolean.class, false), ClassParameter.from(String.class, "back"));
        // On that return, the switch follows the lost access and reports off.
        assertTrue(Host.waitFor("recording off", () -> Boolean.FALSE.equals(server.recording.get("12"))));
    }
}
