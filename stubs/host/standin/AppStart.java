// The start command (README), not a test: brings up the company's server stand-in, launches the app's
// launcher screen under Robolectric with the host stand-in playing the system, and, as a user would,
// signs in a sample user on the login screen; each screen it reaches is printed.
//   mvn -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Demail=... -Dpassword=...]
package standin;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import io.callback24.Activities.LoginActivity;
import io.callback24.Activities.MainActivity;
import io.callback24.Activities.StartActivity;
import io.callback24.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        CompanyServer.start();
        try {
            Host.grantAll();
            Host.launch(StartActivity.class);
            Host.waitFor("the login or main screen", () -> Host.current() instanceof LoginActivity || Host.current() instanceof MainActivity);
            LoginActivity login = Host.current(LoginActivity.class);
            if (login != null) {
                logIn(login, System.getProperty("email", "anna@windows.example"), System.getProperty("password", "anna-pass-1"));
                Host.waitFor("the main screen", () -> Host.current() instanceof MainActivity);
            }
            // the live connection comes up in the background
            Host.settle(2000);
            Host.print(Host.current());
        } finally {
            Host.end();
            CompanyServer.stop();
        }
    }

    // As a user on the login screen: accepts the privacy policy if asked, types the e-mail and password, taps log in.
    public static void logIn(LoginActivity login, String email, String password) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View accept = dialog.findViewById(R.id.login_accept_terms);
            if (dialog.isShowing() && accept != null) accept.performClick();
        }
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        Host.print(login);
        login.findViewById(R.id.email_sign_in_button).performClick();
    }
}
