/*
 * Ends the user's session when this service is started. It marks the settings as logged out, tells
 * the socket service to shut down through a "closeService" broadcast, stops that service, drops
 * the stored token and login flag, and posts the stored id to the logout endpoint. logout()
 * broadcasts close requests to the screens, clears the auto-login and accessibility-ignore
 * preferences, and stops this service. It runs right away, again when the server replies with
 * status 1, and again when the request fails.
 */
package io.callback24.Services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import io.callback24.CommonClass;
import io.callback24.Others.MySingleton;
import io.callback24.R;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutService extends Service {

    String logout_url = "https://panel.service.example/Users/applogout";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        getSharedPreferences("Settings", MODE_PRIVATE)
                .edit()
                .putBoolean("isLoggedIn", false)
                .apply();

        logout();
        // WSApiClientService's closeService receiver answers this by running its own logout, which
        // sends LOGOUT over the socket and sets isLogout so that instance ignores later start
        // commands.
        sendBroadcast(new Intent("closeService"));
        stopService(new Intent(this, WSApiClientService.class).putExtra("logout", true));
        SharedPreferences sharedPreferences = getSharedPreferences("UserLoginData", MODE_PRIVATE);
        sharedPreferences.edit().remove("token").remove("logedIn").apply();

        // The id is still readable here because the edit above removes only the token and logedIn
        // keys. If no id is stored, org.json's put with a null value removes the key, so the body
        // is sent as an empty object.
        String id = sharedPreferences.getString("id", null);
        JSONObject body = new JSONObject();
        try {
            body.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, logout_url, body,
            response -> {
                try {
                    int status = response.getInt("status");
                    if (status == 1) {
                        logout();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }, error -> logout());

        MySingleton.getInstance(this).addToRequestQueue(objectRequest);

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    void logout() {
        CommonClass.setPreferenceBool(getApplicationContext(), R.string.pref_ignore_accessibility, false);
        sendBroadcast(new Intent("close"));
        sendBroadcast(new Intent("closeMainActivity"));
        SharedPreferences settings = getSharedPreferences("UserLoginData", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("autoLogin", false);
        editor.apply();
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
