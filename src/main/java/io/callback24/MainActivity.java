/*
 * Main screen shown after login. It displays the saved user's name and company, shows whether
 * BackgroundService is connected, and starts that service once the phone-state permission is
 * granted. Two broadcast receivers link it to other components: closeMainActivity removes the
 * task, and changeStatus carries a connected flag that switches the status views. Buttons start
 * the Logout service, open the pending calls list or a browser page, and send PHONECALL_END over
 * BackgroundService.ws when that socket exists. The receivers are registered in onCreate and
 * unregistered in onDestroy.
 */
package io.callback24;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {


    Button logout;
    Button closeMain;
    Button pendingCalls;
    Context context;
    TextView name;
    TextView company;
    TextView status;
    TextView reconnect;
    ProgressBar reconnectProgress;
    ImageView noConnection;
    JSONObject user;
    JSONObject callObject;


    /**
     * Sent by Logout when the session ends; removes the whole task, not just this activity.
     */
    private final BroadcastReceiver closeMainActivity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishAndRemoveTask();
        }
    };

    private final BroadcastReceiver changeStatus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The extra defaults to false, so a broadcast without it shows the offline state.
            final boolean connected = intent.getBooleanExtra("connected", false);
            MainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    checkConecttion(connected);
                }
            });

        }
    };

    /**
     * When connected, shows the connected text and hides the reconnect label, spinner and
     * no-connection icon. When disconnected, clears the text and shows all three.
     */
    void checkConecttion(boolean con){
        if(con){
            status.setText(R.string.connected);
            reconnect.setVisibility(View.GONE);
            reconnectProgress.setVisibility(View.GONE);
            noConnection.setVisibility(View.GONE);
        }else{
            status.setText("");
            reconnect.setVisibility(View.VISIBLE);
            reconnectProgress.setVisibility(View.VISIBLE);
            noConnection.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Answer to the request made in onCreate; on a grant the background service is started
            // the same way as there.
            case 2:

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), "grantPhoneState", Toast.LENGTH_SHORT).show();
                        // From Android 8.0 (O) the service is started with startForegroundService,
                        // which expects it to call startForeground soon after.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            startForegroundService(new Intent(MainActivity.this, BackgroundService.class));
                        } else {
                            Log.i("qqqqqqqqq ", "starting");
                            startService(new Intent(MainActivity.this, BackgroundService.class));
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), "NoGrantPhoneState", Toast.LENGTH_SHORT).show();
                    }
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        Log.i("bbbbbbbb: ", "finished");
        unregisterReceiver(closeMainActivity);
        unregisterReceiver(changeStatus);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // Asks for the current call status each time the screen returns to the front; nothing is
        // sent while the socket is null.
        if(BackgroundService.ws != null)
            BackgroundService.ws.send("{\"type\":\"CALL_STATUS\"}");
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);


        logout = findViewById(R.id.logout);
        closeMain = findViewById(R.id.closeMain);
        pendingCalls = findViewById(R.id.showPending);
        name = findViewById(R.id.name);
        company = findViewById(R.id.company);
        status = findViewById(R.id.statusText);
        reconnect = findViewById(R.id.reconnect);
        reconnectProgress = findViewById(R.id.reconnect_progress);
        noConnection = findViewById(R.id.noConnection);

        // Stays empty if the stored user JSON cannot be parsed. Lookups on it then throw
        // JSONException, which each caller catches.
        user = new JSONObject();

        SharedPreferences prefs = getSharedPreferences("UserData", MODE_PRIVATE);
        // Registered before the buttons are wired, and unregistered in onDestroy.
        registerReceiver(closeMainActivity, new IntentFilter("closeMainActivity"));
        registerReceiver(changeStatus, new IntentFilter("changeStatus"));





        try {
            // This JSON is written by LoginActivity.openMain on a successful login.
            user = new JSONObject(prefs.getString("userDataJSON",null));
            name.setText(user.getString("first_name") + " "+ user.getString("last_name"));
            company.setText(user.getString("company_name"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Shows the last known state at once; later changes come through changeStatus.
        checkConecttion(BackgroundService.isConnected);

        context = this;


        SharedPreferences prefsToken = getSharedPreferences("deviceToken", MODE_PRIVATE);
        String token = prefsToken.getString("Token",null);

        Log.i("Token", (token != null ? "present" : "missing") + " ");

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When Logout ends the session, its closeMainActivity broadcast closes this
                // screen.
                Intent myIntent = new Intent(context, Logout.class);
                startService(myIntent);

            }
        });

        closeMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAndRemoveTask();
            }
        });

        pendingCalls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent= new Intent(context, PendingCalls.class);
                startActivity(intent);
            }
        });

        Button endCall = findViewById(R.id.endCall);
        endCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(BackgroundService.ws != null)
                    BackgroundService.ws.send("{\"type\":\"PHONECALL_END\"}");
            }
        });

        TextView openPanel = findViewById(R.id.openPanel);
        openPanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The user's email is appended to the panel's login path.
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/users/login/"+user.getString("email") ));
                    startActivity(browserIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });


        // Before Android 6.0 (M) the permission is granted at install, so the service starts
        // directly. From M on it starts here only if the permission is already granted; otherwise
        // it starts after the answer in onRequestPermissionsResult.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 2);
            }else{
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    startForegroundService(new Intent(this, BackgroundService.class));
                } else {
                    startService(new Intent(this, BackgroundService.class));
                }
            }
        }else{
            startService(new Intent(this, BackgroundService.class));
        }

    }
}
