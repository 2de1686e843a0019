/*
 * Runs the sign-in screen. It prefills credentials saved in the UserLoginData preferences. On a
 * tap it saves the typed email and password, fetches a Firebase messaging token and passes all
 * three to LoginService with type LOGIN. The outcome returns only by broadcast:
 * "closeLoginActivity" finishes the screen, and "setLoginAgain" hides the spinner and re-enables
 * the button. A full-screen privacy policy dialog is shown until it is accepted, and closing it,
 * or skipping it once accepted, triggers the permission request.
 */
package io.callback24.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessaging;

import io.callback24.CommonClass;
import io.callback24.Others.Permissions;
import io.callback24.R;
import io.callback24.Receivers.PhoneStateReceiverAndroidApi;
import io.callback24.Services.LoginService;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * Static, so the last loaded or typed credentials outlive this instance; setInputs and the
     * login click both overwrite them.
     */
    private static String sEmailText, sPasswordText;
    private EditText sEditTextEmail, sEditTextPassword;
    private Button sButtonLogin;
    private View sProgressView;

    private static SharedPreferences.Editor editor;
    /**
     * Finishes this screen when the app broadcasts "closeLoginActivity"; it is registered in
     * onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver closeLoginActivity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        boolean allPermissionsGranted;
        // Case labels must differ at compile time, so PERMISSIONS_REQUEST_CODE is neither 1 nor 2.
        // Cases 1 and 2 return before super is called; only the permission-list request and
        // unknown codes reach it.
        switch (requestCode) {
            case 1:
                // From API 23 (M) up, request 1 returns at once. Below it there is no break, so it
                // falls into case 2, whose body also needs M, and returns having done nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    return;
                }
            case 2:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) ==
                            PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), "grantPhoneState", Toast.LENGTH_SHORT).show();
                    } else Toast.makeText(getApplicationContext(), "NoGrantPhoneState", Toast.LENGTH_SHORT).show();
                }
                return;
            case Permissions.PERMISSIONS_REQUEST_CODE:
                // An empty grantResults array, as when the request is interrupted, leaves this
                // true, so nothing is re-requested. A single denial re-requests the whole list, so
                // the prompt repeats while anything is denied.
                allPermissionsGranted = true;
                for (int result : grantResults) {
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        allPermissionsGranted = false;
                        break;
                    }
                }
                if (!allPermissionsGranted) Permissions.requestPermissions(Permissions.LIST_PERMISSIONS, this);
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //reset counters
        PhoneStateReceiverAndroidApi.resetValues();

        // Must come before setContentView, or the framework throws because content was already
        // added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_login);

        // setLoginAgain is declared further down, but as a field initializer it already exists
        // before onCreate runs. RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from reaching
        // either receiver.
        ContextCompat.registerReceiver(this, closeLoginActivity, new IntentFilter("closeLoginActivity"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, setLoginAgain, new IntentFilter("setLoginAgain"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // setInputs must run first, because the login click handler reads the email field,
        // password field and progress view that it looks up.
        setInputs();
        setLoginButton();
        setOtherButtons();

        TextView textView = findViewById(R.id.privacy_policy_accept);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        showPrivacyPolicyInfo();

        setPasswordHideShow();
    }

    private void setPasswordHideShow() {
        ConstraintLayout layoutHideShow = findViewById(R.id.password_hide_show_trigger);
        final ImageView imageView = findViewById(R.id.password_hide_show);
        final EditText password = findViewById(R.id.password);

        // Toggles on the exact input type. Only plain TYPE_CLASS_TEXT switches to the masked
        // password variation with the show icon; any other value switches to plain text with the
        // hide icon.
        layoutHideShow.setOnClickListener(view -> {
            System.err.println("Input type: " + password.getInputType());
            if (password.getInputType() == InputType.TYPE_CLASS_TEXT) {
                password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                imageView.setImageResource(R.drawable.ic_show_svg);
            } else {
                password.setInputType(InputType.TYPE_CLASS_TEXT);
                imageView.setImageResource(R.drawable.ic_hide_svg);
            }
        });
    }

    /**
     * Token retrieval is asynchronous. On success the token goes to CommonClass.currentToken and
     * to the "token" preference, which StartActivity checks to choose auto-login, and LoginService
     * is started. On failure a toast shows and the form is unlocked here; on success it stays
     * locked until a broadcast arrives.
     */
    public void login(String email, String password) {
        FirebaseMessaging.getInstance().getToken()
                .addOnSuccessListener(currentToken -> {
                    CommonClass.currentToken = currentToken;
                    Intent intent = new Intent(this, LoginService.class);
                    editor = getSharedPreferences("UserLoginData", Context.MODE_PRIVATE).edit();
                    editor.putString("token", currentToken);
                    editor.apply();

                    intent.putExtra("email", email);
                    intent.putExtra("password", password);
                    intent.putExtra("token", currentToken);
                    intent.putExtra("type", "LOGIN");
                    startService(intent);
                })
                .addOnFailureListener(e -> {
                    Toast.makeText(getApplicationContext(), getString(R.string.checkInternet), Toast.LENGTH_LONG).show();
                    sProgressView.setVisibility(View.GONE);
                    sButtonLogin.setEnabled(true);
                });
    }

    @Override
    public void onDestroy() {
        // Pairs with the two registrations in onCreate; unregistering a receiver that was never
        // registered throws.
        unregisterReceiver(closeLoginActivity);
        unregisterReceiver(setLoginAgain);
        super.onDestroy();
    }

    /**
     * On the "setLoginAgain" broadcast, undoes the locking done by the login click.
     */
    private final BroadcastReceiver setLoginAgain = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            sProgressView.setVisibility(View.GONE);
            sButtonLogin.setEnabled(true);
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Acts only when the static Permissions flag is set, and clears it first so a later resume
        // does nothing. The firstrun preference defaults to true and is written false right after,
        // so the MIUI screen opens at most once while that preference is kept.
        if (Permissions.isShowingOverlaySettings) {
            Permissions.isShowingOverlaySettings = false;
            SharedPreferences prefs = getSharedPreferences("LocalSettings", Context.MODE_PRIVATE);
            if (prefs.getBoolean(getString(R.string.firstrun), true)) {
                //for MIUI devices
                if (CommonClass.isDeviceMIUI()) {
                    startActivity(new Intent(this, MiuiPermissions.class));
                }
                prefs.edit().putBoolean(getString(R.string.firstrun), false).apply();
            }
        }
    }

    private void setInputs() {
        // Both stored values must be non-null to prefill; a login saved without a password, or the
        // reverse, leaves the fields untouched. Empty strings from a blank attempt count as
        // present.
        SharedPreferences settings = getSharedPreferences("UserLoginData", Context.MODE_PRIVATE);
        sEmailText = settings.getString("login", null);
        sPasswordText = settings.getString("password", null);

        sEditTextEmail = findViewById(R.id.email);
        sEditTextPassword = findViewById(R.id.password);
        sProgressView = findViewById(R.id.login_progress);

        if ((sEmailText != null) && (sPasswordText != null)) {
            sEditTextEmail.setText(sEmailText);
            sEditTextPassword.setText(sPasswordText);
        }
    }

    private void setLoginButton() {
        sButtonLogin = findViewById(R.id.email_sign_in_button);
        // Disabling the button blocks repeated taps until the token failure path or the
        // setLoginAgain broadcast enables it again. The values are stored before the attempt, so
        // they are prefilled next time even if login fails.
        sButtonLogin.setOnClickListener(view -> {
            // Show a progress spinner, and kick off a background task to
            // perform the user login attempt.
            sProgressView.setVisibility(View.VISIBLE);

            sButtonLogin.setEnabled(false);
            sEmailText = sEditTextEmail.getText().toString();
            sPasswordText = sEditTextPassword.getText().toString();

            SharedPreferences settings = getSharedPreferences("UserLoginData", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("login", sEmailText);
            editor.putString("password", sPasswordText);
            editor.apply();

            login(sEmailText, sPasswordText);
        });
    }

    private void setOtherButtons() {
        TextView registerButton = findViewById(R.id.createAccountBtn);
        TextView lostPasswordButton = findViewById(R.id.remember_password);
        // Both links open outside the app via ACTION_VIEW.
        registerButton.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://panel.service.example/users/register"))));
        lostPasswordButton.setOnClickListener(view -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://panel.service.example/users/lostpassword"))));
    }

    private void showPrivacyPolicyInfo() {
        SharedPreferences sharedPreferencesPrivacyPolicy = getSharedPreferences("UserData", Context.MODE_PRIVATE);
        if (!sharedPreferencesPrivacyPolicy.getBoolean("privacy_policy_accepted", false)) {
            LayoutInflater layoutInflaterAndroid = getLayoutInflater();
            View dialogLayout = layoutInflaterAndroid.inflate(R.layout.dialog_privacy_policy, null);
            final AlertDialog dialogPrivacyPolicy = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen).create();

            Button acceptTerms = dialogLayout.findViewById(R.id.login_accept_terms);
            acceptTerms.setOnClickListener(view -> {
                sharedPreferencesPrivacyPolicy.edit().putBoolean("privacy_policy_accepted", true).apply();
                if (dialogPrivacyPolicy != null && dialogPrivacyPolicy.isShowing()) dialogPrivacyPolicy.dismiss();
            });
            // This fires on any close, including a back-button cancel. Permissions are then
            // requested without acceptance, the flag stays false, and the dialog returns on the
            // next creation.
            dialogPrivacyPolicy.setOnDismissListener(dialogInterface -> Permissions.requestPermissions(Permissions.LIST_PERMISSIONS, this));

            dialogPrivacyPolicy.setView(dialogLayout);
            dialogPrivacyPolicy.show();
        } else {
            Permissions.requestPermissions(Permissions.LIST_PERMISSIONS, this);
        }
    }
}
