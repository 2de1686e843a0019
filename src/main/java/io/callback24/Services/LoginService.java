package io.callback24.Services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import io.callback24.Activities.LoginActivity;
import io.callback24.Activities.MainActivity;
import io.callback24.CommonClass;
import io.callback24.Others.MySingleton;
import io.callback24.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in with the extras email, password and token (the push token). Started by LoginActivity
 * (type LOGIN) and by StartActivity with the stored credentials (type AUTOLOGIN).
 */
public class LoginService extends Service {

    String login_url = "https://panel.service.example/Users/applogin";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String type = intent.getStringExtra("type");
        String token = intent.getStringExtra("token");
        JSONObject body = new JSONObject();
        try {
            body.put("email", intent.getStringExtra("email"));
            body.put("password", intent.getStringExtra("password"));
            body.put("token", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Status 1 signs in; any other reply is a refusal with the server's message.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, login_url, body,
                response -> {
                    try {
                        if (response.getInt("status") == 1) {
                            loggedIn(response, token);
                        } else {
                            refused(type, response.optString("message", getString(R.string.checkInternet)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        refused(type, getString(R.string.checkInternet));
                    }
                }, error -> refused(type, getString(R.string.checkInternet)));

        MySingleton.getInstance(this).addToRequestQueue(request);
        return START_NOT_STICKY;
    }

    /**
     * Stores the user, the tokens and the settings, then opens the main screen and closes the
     * login and start screens.
     */
    private void loggedIn(JSONObject response, String token) throws JSONException {
        JSONObject user = response.getJSONObject("user");
        String id = user.getString("id");
        getSharedPreferences("UserLoginData", MODE_PRIVATE).edit()
                .putString("id", id)
                .putString("token", token)
                .apply();
        getSharedPreferences("UserData", MODE_PRIVATE).edit()
                .putString("userDataJSON", user.toString())
                .putString("user_id", id)
                .putString("login_token", response.getString("login_token"))
                .apply();
        CommonClass.setupUpdate(this, response);
        CommonClass.currentToken = token;

        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        sendBroadcast(new Intent("closeLoginActivity"));
        sendBroadcast(new Intent("closeStartActivity"));
        stopSelf();
    }

    /**
     * Says why and lets the login screen try again; a refused automatic login opens that screen.
     */
    private void refused(String type, String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
        sendBroadcast(new Intent("setLoginAgain"));
        if ("AUTOLOGIN".equals(type)) {
            startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            sendBroadcast(new Intent("closeStartActivity"));
        }
        stopSelf();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
