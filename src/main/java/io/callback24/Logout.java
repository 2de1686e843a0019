/*
 * Background service that tells the server the user is logging out, then ends the session on the
 * device. It posts the user id saved at login as JSON. A status of 1 or any network error leads to
 * logout(), while any other status only shows the server's message and keeps the session. logout()
 * closes the screens and services by broadcast, clears the saved id and automatic login, and stops
 * the service.
 */
package io.callback24;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import androidx.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import io.callback24.Others.MySingleton;
import io.callback24.Services.WSApiClientService;

import org.json.JSONException;
import org.json.JSONObject;

public class Logout extends Service {

    String logout_url = "https://panel.example/Users/applogout";
    Context context;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Only started, never bound, so no binder is returned.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        SharedPreferences prefs = getSharedPreferences("UserLoginData", MODE_PRIVATE);
        // Null when no login has saved an id.
        String id = prefs.getString("id", null);

        context = this;

        JSONObject request = new JSONObject();
        try {
            request.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest jsObjectRequest = new JsonObjectRequest(Request.Method.POST, logout_url,request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            Log.i("User", response.toString());

                            if(response.getInt("status") == 1){

                                logout();

                            }else{
                                Log.i("wwwww", "zzzzz");
                                Toast.makeText(getApplicationContext(), response.getString("message")+"qqqqqqqqqqqqqqq",Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request still logs out locally, so the user is not left signed in while
                // offline.
                logout();
            }
        });

            MySingleton.getInstance(context).addToRequestQueue(jsObjectRequest);


        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    void logout(){
        sendBroadcast(new Intent("close"));
        sendBroadcast(new Intent("closeMainActivity"));

        // The saved email and password remain, so the login form stays filled in; only the id and
        // automatic login are cleared.
        SharedPreferences.Editor editor = getSharedPreferences("UserLoginData", MODE_PRIVATE).edit();
        editor.putString("id",null);
        editor.putBoolean("autoLogin",false);
        editor.apply();
        sendBroadcast(new Intent("closeService"));
        Intent myService = new Intent(context, WSApiClientService.class);
        stopService(myService);
        Log.i("wwwww", "www");
        // Ends this service; a later logout starts it again.
        stopSelf();
    }


}
