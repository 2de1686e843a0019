/*
 * Checks the start and login path. StartActivity goes to LoginActivity when no credentials are
 * stored, and straight to MainActivity when UserLoginData holds them. A login entered through
 * AppStart.logIn either opens the main screen or shows a toast and enables the sign-in button
 * again. A fresh server is started before each test; Host.end closes the screens and the server is
 * stopped after.
 */
package io.callback24.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import io.callback24.Fragments.WebViewFragment;
import io.callback24.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import standin.AppStart;
import standin.CompanyServer;
import standin.Host;

// Start and log in against the server stand-in, the host stand-in playing the system.
@RunWith(RobolectricTestRunner.class)
public class StartLoginTest {

    /**
     * Kept to look up the session that a device token maps to.
     */
    private CompanyServer server;

    @Before
    public void setUp() throws Exception {
        server = CompanyServer.start();
    }

    @After
    public void tearDown() {
        Host.end();
        CompanyServer.stop();
    }

    /**
     * Launches the start screen and waits for it to hand over to the login screen, which is
     * returned.
     */
    private LoginActivity loginScreen() {
        Host.launch(StartActivity.class);
        assertTrue(Host.waitFor("the login screen", () -> Host.current() instanceof LoginActivity));
        return Host.current(LoginActivity.class);
    }

    @Test
    public void startWithoutTokenShowsLogin() {
        loginScreen();
        // Host.launched records every activity class started; the main screen must never have been
        // among them.
        assertFalse(Host.launched.contains(MainActivity.class));
    }

    @Test
    public void rightPasswordOpensMainScreenWithDashboard() {
        LoginActivity login = loginScreen();
        // Logging in with the right password must open the main screen and fill its header with
        // the user's and company's names.
        AppStart.logIn(login, "anna@windows.example", "anna-pass-1");
        assertTrue(Host.waitFor("the main screen", () -> Host.current() instanceof MainActivity));
        MainActivity main = Host.current(MainActivity.class);

        assertEquals("Anna Nowak", ((TextView) main.findViewById(R.id.user_name)).getText().toString());
        assertEquals("Sample Windows Ltd", ((TextView) main.findViewById(R.id.company_name)).getText().toString());
        assertEquals("https://panel.app.example", shadowOf((WebView) main.findViewById(R.id.webView)).getLastLoadedUrl());
        String device = main.getSharedPreferences("UserLoginData", Context.MODE_PRIVATE).getString("token", null);
        // The dashboard WebView is given the session's loginToken as login_token; postData is read
        // from WebViewFragment's static field by reflection.
        assertEquals("login_token=" + server.session(device).loginToken, ReflectionHelpers.getStaticField(WebViewFragment.class, "postData"));
        // The login screen closes itself once the main screen is up.
        assertTrue(Host.waitFor("the login screen to close", login::isDestroyed));
    }

    @Test
    public void refusedLoginSaysWhyAndAllowsAnotherTry() {
        LoginActivity login = loginScreen();
        // Each try is paired, by index, with the toast it must produce: a wrong password, then
        // empty fields.
        String[][] tries = {{"anna@windows.example", "wrong"}, {"", ""}};
        String[] messages = {"Wrong e-mail or password.", "Enter your e-mail and password."};
        for (int i = 0; i < tries.length; i++) {
            // The toast count before the try, so that exactly one new toast per try is checked.
            int toasts = ShadowToast.shownToastCount();
            AppStart.logIn(login, tries[i][0], tries[i][1]);
            // The button is disabled right after the tap, while the attempt runs, and is enabled
            // again once the attempt is refused.
            assertFalse(login.findViewById(R.id.email_sign_in_button).isEnabled());
            assertTrue(Host.waitFor("the refusal", () -> login.findViewById(R.id.email_sign_in_button).isEnabled()));
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
        }
        // After both refusals the login screen is still open for another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void noPushTokenSaysWhyAndAllowsAnotherTry() {
        LoginActivity login = loginScreen();
        // the push token cannot be had: its file is a folder
        File token = new File(login.getFilesDir(), "push_token");
        // mkdirs makes push_token a directory, so using it as a file fails.
        assertTrue(token.mkdirs());
        AppStart.logIn(login, "anna@windows.example", "anna-pass-1");
        assertTrue(Host.waitFor("the failure", () -> login.findViewById(R.id.email_sign_in_button).isEnabled()));
        // On that failure the progress view is hidden and the checkInternet message is shown.
        assertEquals(View.GONE, login.findViewById(R.id.login_progress).getVisibility());
        assertEquals(login.getString(R.string.checkInternet), ShadowToast.getTextOfLatestToast());

        // With the folder gone, a plain click on the button succeeds, because the values entered
        // earlier are still in the fields.
        assertTrue(token.delete());
        login.findViewById(R.id.email_sign_in_button).performClick();
        assertTrue(Host.waitFor("the main screen", () -> Host.current() instanceof MainActivity));
    }

    @Test
    public void startWithStoredTokenGoesStraightToMainScreen() {
        // Stored credentials for user 15 with device token device-7.
        RuntimeEnvironment.getApplication().getSharedPreferences("UserLoginData", Context.MODE_PRIVATE).edit()
                .putString("login", "piotr@windows.example").putString("password", "piotr-pass-2").putString("token", "device-7").apply();
        StartActivity start = Host.launch(StartActivity.class);
        assertTrue(Host.waitFor("the main screen", () -> Host.current() instanceof MainActivity));
        assertTrue(Host.waitFor("the start screen to close", start::isDestroyed));
        assertFalse(Host.launched.contains(LoginActivity.class));
        // The server's session for that token belongs to user 15, so the stored login was the one
        // used.
        assertEquals("15", server.session("device-7").userId);
    }
}
