/*
 * Shows a full-screen prompt for an incoming callback request and lets the user answer it, reject
 * it after a confirmation, or close the screen and log out. The activity first binds to
 * WSApiClientService. Only once that connection is made does onServiceConnected inflate the
 * layout, take a wake lock, register two broadcast receivers and start the ringtone and vibration.
 * Call details are read from the shared CurrentCall object. User choices go out as JSON text
 * through the bound service, while the "close" and "changeCallStatus" broadcasts drive the result
 * dialog and the in-call state.
 */
package io.callback24.Activities;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import io.callback24.Others.CurrentCall;
import io.callback24.R;
import io.callback24.Services.LogoutService;
import io.callback24.Services.WSApiClientService;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * View and button fields stay null until onServiceConnected fills them, so no method that touches
 * views may run before the service connection is made.
 */
public class CallScreenActivity extends AppCompatActivity {
    /**
     * Starts true and is overwritten from the "new_call" intent extra. When true, the screen rings
     * and vibrates and shows the answer, close and logout buttons. When false, it shows only the
     * end-call button.
     */
    boolean newCall = true;

    TextView  phone_numText, addition_timeText, titleText, confirmText1, confirmText2, contactInfo, groupName, serviceName;
    Button call, close, closeAndLogout, yesBtn, noBtn, endCall;
    Vibrator vibrator;
    Ringtone ringtone;
    ProgressBar progressBar;
    ImageView sImageFacebookIcon;
    Context context;

    int resumeCount = 0;
    /**
     * The waveform waits 0 ms, vibrates for 500 ms, then pauses for 1000 ms. With repeat index 0
     * this 1.5 s cycle loops until vibrator.cancel() is called.
     */
    long[] pattern = {0, 500, 1000};
    /**
     * Stops the answer and close buttons from acting twice. It is set on their first tap, and only
     * the confirmation's "no" button sets it back to false.
     */
    boolean buttonClick = false;
    /**
     * Once false, onResume no longer restarts the ringing. It is cleared by volume-down, by any of
     * the action buttons, by the result dialog and by onDestroy.
     */
    boolean canRingtone = true;

    private ImageView imgClock;

    /**
     * Stays null until onServiceConnected runs. The click handlers that call sendMsg are attached
     * only after it has been set.
     */
    private WSApiClientService wsApiClientService;
    private CurrentCall currentCall;
    private PowerManager.WakeLock wakeLock;

    /**
     * Looks the number up in the contacts PhoneLookup table and returns the display name of the
     * first matching row. It returns null when there is no cursor, no match, or an exception; an
     * exception is also reported as an INFO log through the "runMethod" broadcast.
     */
    private String getNameByPhoneNr(String phoneNr) {
        String name = null;
        try {
            Cursor query = context.getContentResolver().query(Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNr)), new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null);
            if (query == null) {
                return null;
            }
            if (query.moveToFirst()) {
                name = query.getString(query.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
            }
            if (!query.isClosed()) {
                query.close();
            }

        } catch (Exception e) {
            sendBroadcast(new Intent("runMethod").putExtra("method", "log")
                    .putExtra("type", "INFO").putExtra("msg", e.getMessage() + " PhoneStateReceiver getNameByPhoneNr"));
            return null;
        }

        return name;
    }

    /**
     * The parameter shadows the field. A new call shows the answer, close and logout buttons and
     * hides endCall; an existing call shows only endCall.
     */
    void setVisibility(boolean newCall){
        if (newCall){
            call.setVisibility(View.VISIBLE);
            close.setVisibility(View.VISIBLE);
            closeAndLogout.setVisibility(View.VISIBLE);
            endCall.setVisibility(View.GONE);
        }else {
            call.setVisibility(View.GONE);
            close.setVisibility(View.GONE);
            closeAndLogout.setVisibility(View.GONE);
            endCall.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        // Binding comes before any layout is set, so the window stays empty until the service
        // connects and onServiceConnected builds the screen.
        bindService();
        currentCall = CurrentCall.getCurrentCall();
        // When the shared call has no number or no service, the task is finished. The binding made
        // above is still released in onDestroy.
        if (currentCall.phoneNumber == null || currentCall.service == null)
            finishAndRemoveTask();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        System.err.println("debugggging: destr");
        sendBroadcast(new Intent("runMethod").putExtra("method", "log")
                .putExtra("type", "INFO").putExtra("msg", "CALL SCREEN CLOSED"));
        if (newCall) {
            if (ringtone != null) {
                ringtone.stop();
            }
            if (vibrator != null) {
                vibrator.cancel();
            }
            canRingtone = false;
        }

        // Both receivers are registered only in onServiceConnected. If the activity is destroyed
        // before that, unregisterReceiver throws IllegalArgumentException, which this catch
        // swallows.
        try{
            unregisterReceiver(closeCall);
            unregisterReceiver(changeCallStatus);
        }catch (Exception ignore){}

        // The lock is null when the service never connected, and it may no longer be held if its
        // timeout has already passed.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        System.err.println("debugggging: stop");
        super.onStop();
        // Unlike onDestroy, this leaves canRingtone set, so when the screen returns to the
        // foreground onResume starts the ringing again.
        if (newCall) {
            if (ringtone != null) {
                ringtone.stop();
            }
            if (vibrator != null) {
                vibrator.cancel();
            }
        }
    }

    @Override
    public void onResume() {
        System.err.println("debugggging: resume");
        super.onResume();
        // On the first resume the ringtone is still null because setup waits for the service, so
        // onServiceConnected starts the alert itself. The vibrator check means vibration restarts
        // only if it was started before.
        if (newCall && canRingtone) {
            if (ringtone != null) {
                ringtone.play();
            }
            if (vibrator != null) {
                startVibrator();
            }
        }
        resumeCount++;
    }

    // Age of the call, rounded down to 5 or 15 minute steps
    String getFormattedTime(Date t){
        if (t == null){
            t = new Date();
        }
        long diff = (new Date()).getTime() - t.getTime();

        long min = TimeUnit.MILLISECONDS.toMinutes(diff);

        if (min > 5 && min <= 30) {
            return min / 5 * 5 + " " + getString(R.string.minutes);
        } else if (min > 30 && min <= 60) {
            return min / 15 * 15 + " " + getString(R.string.minutes);
        } else if (min > 60) {
            return getString(R.string.two_hours);
        } else {
            return "";
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume-down silences the alert for the rest of this screen's life. The event is still
        // passed to super, so the volume changes as usual.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            if (newCall) {
                if (ringtone != null) {
                    ringtone.stop();
                }
                if (vibrator != null) {
                    vibrator.cancel();
                }
                canRingtone = false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Replaces the call details and the answer, close and logout buttons with the confirmation
     * texts and the yes/no buttons. The endCall button is left as it is.
     */
    void showConfirm(){
        confirmText1.setVisibility(View.VISIBLE);
        confirmText2.setVisibility(View.VISIBLE);
        yesBtn.setVisibility(View.VISIBLE);
        noBtn.setVisibility(View.VISIBLE);
        call.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
        phone_numText.setVisibility(View.GONE);
        addition_timeText.setVisibility(View.GONE);
        contactInfo.setVisibility(View.GONE);
        groupName.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        closeAndLogout.setVisibility(View.GONE);
        serviceName.setVisibility(View.GONE);
        sImageFacebookIcon.setVisibility(View.GONE);
    }

    /**
     * Brings back the main view. The group name is shown only when it is longer than one
     * character, and the icon only when callFrom matches the literal origin, the same rules used
     * during setup.
     */
    void closeConfirm(){
        confirmText1.setVisibility(View.GONE);
        confirmText2.setVisibility(View.GONE);
        yesBtn.setVisibility(View.GONE);
        noBtn.setVisibility(View.GONE);
        call.setVisibility(View.VISIBLE);
        phone_numText.setVisibility(View.VISIBLE);
        close.setVisibility(View.VISIBLE);
        addition_timeText.setVisibility(View.VISIBLE);
        contactInfo.setVisibility(View.VISIBLE);
        if (currentCall.groupName != null && currentCall.groupName.length() > 1) {
            groupName.setVisibility(View.VISIBLE);
        }

        titleText.setVisibility(View.VISIBLE);
        closeAndLogout.setVisibility(View.VISIBLE);
        serviceName.setVisibility(View.VISIBLE);

        if (currentCall.callFrom.equals("facebook.com")) {
            sImageFacebookIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the call's outcome. The name is made bold and the status is coloured, found at their
     * first occurrence in the formatted status_phonecall text. However the dialog closes (OK,
     * cancel, dismiss, or the timer), the task is finished. The alert is also silenced for good.
     */
    void showInfoDialog(String name, String status, @ColorInt int color){
        Dialog dialog = new Dialog(this);
        @SuppressLint("InflateParams") View v = View.inflate(this, R.layout.dialog_info, null);

        TextView tvMesage = v.findViewById(R.id.tvMesage);
        @SuppressLint("CutPasteId") Button btnOk = v.findViewById(R.id.btnOk);

        btnOk.setOnClickListener(view -> {
            if(!isDestroyed() && dialog.isShowing()) {
                dialog.cancel();
            }
            finishAndRemoveTask();
        });

        dialog.setOnCancelListener(dialog1 -> finishAndRemoveTask());
        dialog.setOnDismissListener(dialog1 -> finishAndRemoveTask());

        String text = getString(R.string.status_phonecall, name, status);

        Spannable str = new SpannableString(text);
        str.setSpan(new StyleSpan(Typeface.BOLD), text.indexOf(name), text.indexOf(name)+name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        str.setSpan(new ForegroundColorSpan(color), text.indexOf(status), text.indexOf(status)+status.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMesage.setText(str);

        dialog.setContentView(v);
        dialog.show();

        if (ringtone != null) {
            ringtone.stop();
        }
        if (vibrator != null) {
            vibrator.cancel();
        }
        canRingtone = false;

        // Counts down on the OK button and closes the dialog after 5 seconds
        Timer timer = new Timer();
        // The timer thread fires at once and then every 1000 ms. The button text shows 5, 4, 3, 2,
        // 1; on the sixth run time is 0, so the dialog is cancelled and the timer stopped, and the
        // label still gets one last update showing 0.
        timer.scheduleAtFixedRate(new TimerTask() {
            int time = 5;
            @Override
            public void run() {
                if (time < 1) {
                    try {
                        if (!isDestroyed() && dialog.isShowing()) {
                            dialog.cancel();
                        }
                    }catch (Exception e){
                        sendBroadcast(new Intent("runMethod").putExtra("method", "log")
                                .putExtra("type", "EXCEPTION").putExtra("msg", "CallScreenActivity showInfoDialog excrption"));
                    }
                    timer.cancel();
                    timer.purge();
                }
                // Views may be changed only on the main thread, so the label update is posted
                // there from the timer thread.
                runOnUiThread(() -> btnOk.setText(getString(R.string.timer_ok, time)));
                --time;
            }
        }, 0, 1000);
    }

    /**
     * Gets the system vibrator on every call. From API 26 it uses a VibrationEffect waveform, and
     * on older versions the long[] overload; both repeat from index 0 until cancel().
     */
    private void startVibrator (){
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (vibrator != null) vibrator.vibrate(VibrationEffect.createWaveform(pattern, 0));
        }
        else {
            if (vibrator != null) vibrator.vibrate(pattern, 0);
        }
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running. The rest of the setup continues
     * in serviceConnection.onServiceConnected.
     */
    private void bindService() {
        bindService(new Intent(CallScreenActivity.this, WSApiClientService.class), serviceConnection,
                BIND_AUTO_CREATE);
    }

    /**
     * Handles the "close" broadcast. A REJECT or ACCEPT status with a name opens the result dialog
     * in red or in green (27, 150, 60). A missing status, a missing name or any other status just
     * finishes the activity.
     */
    private final BroadcastReceiver closeCall = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String name = intent.getStringExtra("name");
            String status = intent.getStringExtra("status");
            if (status == null) {
                finish();
            } else if (status.equals("REJECT") && name != null) {
                showInfoDialog(name, getString(R.string.remove_status_phonecall), Color.RED);
            } else if (status.equals("ACCEPT") && name != null) {
                showInfoDialog(name, getString(R.string.accept_status_phonecall), Color.rgb(27, 150, 60));
            } else
                finish();
        }
    };

    /**
     * Any "changeCallStatus" broadcast, whatever its extras, switches the label to call_started
     * and shows the end-call button.
     */
    private final BroadcastReceiver changeCallStatus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            serviceName.setText(getString(R.string.call_started));
            endCall.setVisibility(View.VISIBLE);
        }
    };

    /**
     * All of the screen's setup happens when the service connects, because the click handlers need
     * wsApiClientService to send messages.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @SuppressLint("InvalidWakeLockTag")
        public void onServiceConnected(ComponentName className, IBinder binder) {
            Log.e("MainActivity", "onServiceConnected");
            WSApiClientService.WSApiClientBinder wsApiClientBinder = (WSApiClientService.WSApiClientBinder) binder;
            wsApiClientService = wsApiClientBinder.getService();
            sendBroadcast(new Intent("runMethod").putExtra("method", "log")
                    .putExtra("type", "INFO").putExtra("msg", "START OPEN CALL SCREEN"));
            // These flags let the screen appear over the lock screen, switch the display on and
            // keep it on while the prompt is showing.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            // A partial wake lock keeps the CPU running; the flags above keep the display on.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "callback: ");
            // The timeout is 600000 ms, or 10 minutes. The lock ends when the timeout expires or
            // the screen is destroyed, whichever comes first.
            wakeLock.acquire(600000);

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setContentView(R.layout.activity_call_screen);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

            // Both receivers are registered as not exported, so other apps cannot deliver these
            // actions to them.
            ContextCompat.registerReceiver(CallScreenActivity.this, closeCall, new IntentFilter("close"), ContextCompat.RECEIVER_NOT_EXPORTED);
            ContextCompat.registerReceiver(CallScreenActivity.this, changeCallStatus, new IntentFilter("changeCallStatus"), ContextCompat.RECEIVER_NOT_EXPORTED);

            Intent i = getIntent();
            // Read before any views are set, because this value decides both the ringing and which
            // buttons appear.
            newCall = i.getBooleanExtra("new_call", true);

            addition_timeText = findViewById(R.id.additionDate);
            phone_numText = findViewById(R.id.phoneNum);
            titleText = findViewById(R.id.call_page_title);
            confirmText1 = findViewById(R.id.confirmText1);
            confirmText2 = findViewById(R.id.confirmText2);
            sImageFacebookIcon = findViewById(R.id.fb_logo);
            imgClock = findViewById(R.id.img_clock);
            contactInfo = findViewById(R.id.contact_info);
            groupName = findViewById(R.id.group_name);
            serviceName = findViewById(R.id.call_service_name);
            progressBar = findViewById(R.id.conecting_progress);
            progressBar.setVisibility(View.GONE);

            // Stores "0" under the conversation id, as a string key, in the CallState preferences
            // each time the screen is built.
            SharedPreferences sharedPref = getSharedPreferences("CallState", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putString(String.valueOf(currentCall.conversationId), "0");
            editor.apply();

            if (currentCall.isPlanned) {
                imgClock.setVisibility(View.VISIBLE);
            } else {
                imgClock.setVisibility(View.GONE);
            }

            phone_numText.setText(currentCall.phoneNumber);

            addition_timeText.setText(getFormattedTime(currentCall.timestamp));

            if (currentCall.service != null) {
                serviceName.setText(currentCall.service.name);
            }

            titleText.setText(currentCall.pageTitle);

            if (currentCall.groupName != null && currentCall.groupName.length() > 1) {
                groupName.setText(currentCall.groupName);
            } else {
                groupName.setVisibility(View.GONE);
            }

            contactInfo.setText(getNameByPhoneNr(currentCall.phoneNumber));

            // For calls whose callFrom matches this literal, the contact text is replaced by the
            // "value" field of each object in the callData JSON array, one per line. If parsing
            // fails part-way, the lines already read are kept.
            if (currentCall.callFrom.equals("facebook.com")) {
                sImageFacebookIcon.setVisibility(View.VISIBLE);
                JSONArray array;
                StringBuilder sb = new StringBuilder();
                try {
                    array = new JSONArray(currentCall.callData);
                    for (int idx = 0; idx < array.length(); ++idx) {
                        sb.append(array.getJSONObject(idx).getString("value")).append("\n");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                contactInfo.setText(sb.toString());
            } else {
                sImageFacebookIcon.setVisibility(View.GONE);
            }

            // Only a new call plays the device's default ringtone and starts the looping
            // vibration.
            if (newCall) {
                Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                ringtone = RingtoneManager.getRingtone(getApplicationContext(), uri);
                if (ringtone != null) {
                    ringtone.play();
                }
                startVibrator();
            }
            call = findViewById(R.id.callBtn);
            close = findViewById(R.id.closeBtn);
            imgClock = findViewById(R.id.img_clock);
            closeAndLogout = findViewById(R.id.closeAndLogout);
            endCall = findViewById(R.id.endCallBtn);
            yesBtn = findViewById(R.id.yesBtn);
            noBtn = findViewById(R.id.noBtn);
            // Order matters here. closeConfirm shows the answer, close and logout buttons, and
            // setVisibility then hides them again for an existing call. Swapping the two calls
            // would show the answer buttons on an existing call.
            closeConfirm();
            setVisibility(newCall);

            // Every tap silences the alert, but only the first tap marks the call answered and
            // sends ANSWEAR_PHONECALL with the conversation id. It then broadcasts "check" and
            // switches the screen to the connecting state. buttonClick is never reset here, so
            // later taps only silence.
            call.setOnClickListener(view -> {
                imgClock.setVisibility(View.GONE);

                if (ringtone != null) {
                    ringtone.stop();
                }
                if (vibrator != null) {
                    vibrator.cancel();
                }
                canRingtone = false;

                if (!buttonClick) {
                    currentCall.setAnswered();
                    buttonClick = true;
                    wsApiClientService.sendMsg("{\"type\":\"ANSWEAR_PHONECALL\",\"call_id\":\"" + currentCall.conversationId + "\"}");
                    sendBroadcast(new Intent("check"));

                    call.setVisibility(View.GONE);
                    contactInfo.setVisibility(View.GONE);
                    groupName.setVisibility(View.GONE);
                    sImageFacebookIcon.setVisibility(View.GONE);
                    titleText.setVisibility(View.GONE);
                    close.setVisibility(View.GONE);
                    phone_numText.setVisibility(View.GONE);
                    closeAndLogout.setVisibility(View.GONE);
                    serviceName.setText(getString(R.string.conecting));
                    progressBar.setVisibility(View.VISIBLE);
                    sendBroadcast(new Intent("runMethod").putExtra("method", "log")
                            .putExtra("type", "INFO").putExtra("msg", "Call screen start call click"));
                }
            });

            // Does not reject straight away; it opens the confirmation. Setting buttonClick blocks
            // a later answer tap until "no" clears it again.
            close.setOnClickListener(view -> {
                imgClock.setVisibility(View.GONE);
                if (newCall) {
                    if (ringtone != null) {
                        ringtone.stop();
                    }
                    if (vibrator != null) {
                        vibrator.cancel();
                    }
                    canRingtone = false;
                }
                if(!buttonClick) {
                    showConfirm();
                    buttonClick = true;
                }
            });

            // Starts LogoutService and closes the screen without sending any reject message for
            // the call.
            closeAndLogout.setOnClickListener(v1 -> {
                sendBroadcast(new Intent("runMethod").putExtra("method", "log")
                        .putExtra("type", "INFO").putExtra("msg", "Call screen close and logout click"));
                if (newCall) {
                    if (ringtone != null) {
                        ringtone.stop();
                    }
                    if (vibrator != null) {
                        vibrator.cancel();
                    }
                    canRingtone = false;
                }
                startService(new Intent(context, LogoutService.class));
                finish();
            });

            // Sends PHONECALL_END and stores ended = true in CallState before closing; apply()
            // writes the change in the background.
            endCall.setOnClickListener(v -> {
                wsApiClientService.sendMsg("{\"type\":\"PHONECALL_END\"}");
                SharedPreferences sharedPref1 = context.getSharedPreferences("CallState", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor1 = sharedPref1.edit();
                editor1.putBoolean("ended", true);
                editor1.apply();

                finish();
            });

            // Confirms the rejection: clears the shared call, sends REJECT_PHONECALL and removes
            // the task.
            yesBtn.setOnClickListener(view -> {
                currentCall.finish();
                wsApiClientService.sendMsg("{\"type\":\"REJECT_PHONECALL\"}");
                finishAndRemoveTask();
            });

            // Goes back to the main view and clears buttonClick, so answer and close work again.
            noBtn.setOnClickListener(view -> {
                closeConfirm();
                buttonClick = false;
            });

            sendBroadcast(new Intent("runMethod").putExtra("method", "log")
                    .putExtra("type", "INFO").putExtra("msg", "CALL SCREEN OPENED"));
        }

        // Only logs. wsApiClientService keeps its last reference, so button handlers still call
        // into it after a disconnect.
        public void onServiceDisconnected(ComponentName arg0) {
            Log.e("MainActivity", "onServiceDisconnected");
        }
    };
}
