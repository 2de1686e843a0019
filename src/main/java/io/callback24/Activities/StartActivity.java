/*
 * Chooses at launch between auto-login and the login screen. A stored "token" preference, written
 * by LoginActivity once a messaging token is obtained, sends the saved login, password and token
 * to LoginService with type AUTOLOGIN. This screen then stays open until a "closeStartActivity"
 * broadcast finishes it. Without a token it opens LoginActivity and finishes at once.
 */
package io.callback24.Activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import io.callback24.R;
import io.callback24.Services.LoginService;

public class StartActivity extends AppCompatActivity {
    SharedPreferences sPrefs;
    private final BroadcastReceiver closeStartActivity = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        sPrefs = getSharedPreferences("UserLoginData", Context.MODE_PRIVATE);
        String login = sPrefs.getString("login", null);
        String password = sPrefs.getString("password", null);
        String token = sPrefs.getString("token", null);
        // Registered before the branch so onDestroy can always unregister it, even in the path
        // that finishes immediately.
        ContextCompat.registerReceiver(this, closeStartActivity, new IntentFilter("closeStartActivity"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Only the token is checked; login and password may still be null and are passed as they
        // are.
        if (token != null) {
            Intent intent = new Intent(this, LoginService.class);
            intent.putExtra("email", login);
            intent.putExtra("password", password);
            intent.putExtra("token", token);
            intent.putExtra("type", "AUTOLOGIN");
            startService(intent);
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(closeStartActivity);
        super.onDestroy();
    }
}
