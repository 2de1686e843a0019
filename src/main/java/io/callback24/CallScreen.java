package io.callback24;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

/**
 * Full screen call prompt started by BackgroundService. It rings until a button is pressed or the
 * screen is destroyed, and it closes on the "close" broadcast sent for CANCEL_PHONECALL.
 */
public class CallScreen extends AppCompatActivity {

    Button call, close, closeAndLogout, yesBtn, noBtn, endCall;

    TextView phone_numText, confirmText1, confirmText2, callTo, websiteText, serviceText, idText, addition_timeText;

    String id;
    String website;
    String service;
    String addition_time;
    String phone_num;

    Context context;
    boolean newCall = true;

    Thread closeTimer;
    Ringtone ringtone;

    /**
     * True shows the answer, close and logout buttons. False shows only the end call button, for a
     * call that is already running.
     */
    void setVisibility(boolean isNewCall) {
        if (isNewCall) {
            call.setVisibility(View.VISIBLE);
            close.setVisibility(View.VISIBLE);
            closeAndLogout.setVisibility(View.VISIBLE);
            endCall.setVisibility(View.GONE);

        } else {
            call.setVisibility(View.GONE);
            close.setVisibility(View.GONE);
            closeAndLogout.setVisibility(View.GONE);
            endCall.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setShowWhenLocked, setTurnScreenOn and requestDismissKeyguard exist from API 27. Older
        // versions need the matching window flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            this.setShowWhenLocked(true);
            this.setTurnScreenOn(true);
            KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            keyguardManager.requestDismissKeyguard(this, null);

        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        setContentView(R.layout.activity_call_screen);
        Log.i("callqqqq ", "srarted1");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Unregistered in onDestroy. The pair must stay balanced or unregisterReceiver throws.
        registerReceiver(closeCall, new IntentFilter("close"));
        Intent myIntent = getIntent(); // gets the previously created intent

        id = myIntent.getStringExtra("id");
        website = myIntent.getStringExtra("website");
        service = myIntent.getStringExtra("service");
        addition_time = myIntent.getStringExtra("addition_time");
        phone_num = myIntent.getStringExtra("phone_num");
        // Defaults to true, so an intent without the extra is treated as a new call.
        newCall = myIntent.getBooleanExtra("new_call", true);
        phone_numText = findViewById(R.id.phoneNum);
        confirmText1 = findViewById(R.id.confirmText1);
        confirmText2 = findViewById(R.id.confirmText2);
        callTo = findViewById(R.id.callTo);
        phone_numText.setText(phone_num);

        Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(getApplicationContext(), ringtoneUri);
        ringtone.play();
        call = findViewById(R.id.callBtn);
        close = findViewById(R.id.closeBtn);
        closeAndLogout = findViewById(R.id.closeAndLogout);
        endCall = findViewById(R.id.endCallBtn);
        yesBtn = findViewById(R.id.yesBtn);
        noBtn = findViewById(R.id.noBtn);
        closeConfirm();
        setVisibility(newCall);
        context = this;
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ringtone.stop();
                // Answering is ignored until the socket exists. The CallState flags written here
                // are what CURRENTLY_ON_PHONECALL checks after a reconnect.
                if (BackgroundService.ws != null) {
                    BackgroundService.callToClient = true;

                    BackgroundService.callWithPhoneApp = false;
                    // The message type is spelled as the server expects it and must not be
                    // corrected here alone.
                    BackgroundService.ws.send("{\"type\":\"ANSWEAR_PHONECALL\"}");

                    sendBroadcast(new Intent("check"));

                    SharedPreferences.Editor editor = getSharedPreferences("CallState", MODE_PRIVATE).edit();
                    editor.putBoolean("started", true);
                    editor.putBoolean("ended", false);
                    editor.putBoolean("disconnected", false);
                    // Commit the edits!
                    editor.apply();
                    call.setVisibility(View.GONE);
                    close.setVisibility(View.GONE);
                    closeAndLogout.setVisibility(View.GONE);
                    endCall.setVisibility(View.VISIBLE);
                }
            }
        });




        SharedPreferences preferences = getSharedPreferences("deviceToken", MODE_PRIVATE);
        String deviceToken = preferences.getString("Token", null);
        Log.i("qqq", "started1" + deviceToken);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ringtone.stop();
                showConfirm();
            }
        });
        closeAndLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ringtone.stop();
                startService(new Intent(context, Logout.class));
                finish();

            }
        });

        endCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting "ended" makes the next CURRENTLY_ON_PHONECALL send PHONECALL_END again
                // and reset the flags.
                if (BackgroundService.ws != null)
                    BackgroundService.ws.send("{\"type\":\"PHONECALL_END\"}");
                SharedPreferences.Editor editor = context.getSharedPreferences("CallState", MODE_PRIVATE).edit();
                editor.putBoolean("ended", true);
                editor.apply();
                finish();
            }
        });

        // Confirms the decline. Removing the task keeps the call screen out of recent tasks.
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining is ignored until the socket exists, as answering is.
                if (BackgroundService.ws != null) {
                    BackgroundService.ws.send("{\"type\":\"REJECT_PHONECALL\"}");
                    finishAndRemoveTask();
                }
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeConfirm();
            }
        });

    }

    private final BroadcastReceiver closeCall = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            finish();

        }
    };

    @Override
    protected void onDestroy() {
        ringtone.stop();

        unregisterReceiver(closeCall);
        super.onDestroy();
    }
    void showConfirm() {
        confirmText1.setVisibility(View.VISIBLE);
        confirmText2.setVisibility(View.VISIBLE);
        yesBtn.setVisibility(View.VISIBLE);
        noBtn.setVisibility(View.VISIBLE);
        call.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        callTo.setVisibility(View.GONE);
        phone_numText.setVisibility(View.GONE);

    }

    void closeConfirm() {
        confirmText1.setVisibility(View.GONE);
        confirmText2.setVisibility(View.GONE);
        yesBtn.setVisibility(View.GONE);
        noBtn.setVisibility(View.GONE);
        call.setVisibility(View.VISIBLE);
        close.setVisibility(View.VISIBLE);
        callTo.setVisibility(View.VISIBLE);
        phone_numText.setVisibility(View.VISIBLE);
    }

}
