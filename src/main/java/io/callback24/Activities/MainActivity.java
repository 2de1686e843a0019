/*
 * Runs the app's main screen: a drawer-menu activity that swaps web-panel and local-history
 * fragments in one container, shows connection state, and handles permissions, recording
 * housekeeping, in-app updates and pop-up dialogs. onCreate runs its setup in a fixed order:
 * layout, file cleanup and prompts, menu, user info and connection views, broadcast receivers, the
 * first fragment, then starting and binding WSApiClientService. Connection state reaches the
 * screen through the changeStatus broadcast, the service binding and onResume, and all three end
 * in checkConnection, which needs the views found in setUserInfo. The four receivers and the
 * binding made in onCreate are released in onDestroy. The update listener is registered in
 * onCreate and removed in onStop.
 */
package io.callback24.Activities;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;

import io.callback24.CommonClass;
import io.callback24.Fragments.LocalHistoryFragment;
import io.callback24.Fragments.WebViewFragment;
import io.callback24.Others.Access;
import io.callback24.Others.DBHelper;
import io.callback24.Others.Permissions;
import io.callback24.Others.PermissionsStatus;
import io.callback24.Others.RateUs;
import io.callback24.R;
import io.callback24.Services.LogoutService;
import io.callback24.Services.WSApiClientService;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set to this in onCreate. The service connection and onResume pass it to checkConnection.
     */
    private Context context;
    /**
     * Static so the receivers and checkConnection reach the instances made by the latest
     * setFragments call. Each onCreate replaces both.
     */
    private static Fragment sFragmentDashboard, sFragmentMissingCalls;
    /**
     * Request code passed to the Play update flow in appUpdate.
     */
    private final static int REQ_CODE_VERSION_UPDATE = 530;

    private WSApiClientService wsApiClientService;
    private AppUpdateManager mAppUpdateManager;

    private DrawerLayout drawerLayout;
    private ImageView sImageViewNoConnection;
    private ProgressBar sConnectionProgress;

    /**
     * Sets the phone icon, the offline text and the progress bar from two inputs: whether the
     * service client is connected, and whether the current time is inside the user's work hours.
     * When disconnected, the progress bar and the hang-up icon are shown, and the hang-up icon
     * replaces the offline icon. When connected inside hours, the answer icon is shown. When
     * connected outside hours, the offline icon stays. Example: con=true outside hours leaves
     * svg_offline with offline_text visible and no progress bar. It touches views, so it must run
     * on the UI thread after setUserInfo.
     */
    void checkConnection(boolean con, Context context) {
        boolean outsideOfHours = !Access.checkHoursByTime(Access.getUserWorkHours(context));

        if (outsideOfHours) {
            sImageViewNoConnection.setImageResource(R.drawable.svg_offline);
            (findViewById(R.id.offline_text)).setVisibility(View.VISIBLE);
            (findViewById(R.id.view3)).setVisibility(View.GONE);
        } else {
            (findViewById(R.id.offline_text)).setVisibility(View.GONE);
            (findViewById(R.id.view3)).setVisibility(View.VISIBLE);
        }

        if (con)  {
            sConnectionProgress.setVisibility(View.GONE);
            // A reconnect reloads the dashboard page. The catch keeps a null or not-yet-ready
            // dashboard fragment from stopping the icon update below.
            try {
                ((WebViewFragment) sFragmentDashboard).refreshWebView();
            } catch (Exception e) {
                System.err.println(e.getMessage());
            }
            if (!outsideOfHours) {
                sImageViewNoConnection.setImageResource(R.drawable.svg_odbierz);
            }
        } else {
            sConnectionProgress.setVisibility(View.VISIBLE);
            sImageViewNoConnection.setImageResource(R.drawable.svg_hang_up);
        }
    }

    /**
     * Request code 101 is the phone-call permission set. If any result is denied, the whole list
     * is requested again on Android M and above, so the prompt returns until every permission is
     * granted. Request code 102 ends the local-history permission check. A denial turns recording
     * status off. A full grant turns it on only when the accessibility service is also enabled;
     * otherwise the accessibility info dialog is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Shared by both branches, but a given request code matches at most one of them.
        boolean allPermissionsGranted = true;
        final int PHONE_CALLS_PERMISSIONS_REQUEST_CODE = 101;
        final int ACCESSIBILITY_SERVICE_REQUEST_CODE = 102;
        if (requestCode == PHONE_CALLS_PERMISSIONS_REQUEST_CODE) {
            // An empty grantResults array skips the loop and counts as all granted.
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
            if (!allPermissionsGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Permissions.requestPermissions(Permissions.LIST_PERMISSIONS, this);
            }
        }
        if (requestCode == ACCESSIBILITY_SERVICE_REQUEST_CODE) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
            if (!allPermissionsGranted) {
                LocalHistoryFragment.checkingPermissions = false;
                LocalHistoryFragment.updateRecordingStatus(getApplicationContext(), false);
                return;
            }
            if (CommonClass.isAccessibilitySettingsOn(getApplicationContext())) {
                LocalHistoryFragment.checkingPermissions = false;
                LocalHistoryFragment.updateRecordingStatus(getApplicationContext(), true);
            } else {
                CommonClass.showAccessiblityDialogInfoIfNeed(this);
            }
        }
    }

    /**
     * The "closeMainActivity" broadcast finishes the activity and also removes its task from the
     * recent-apps list.
     */
    private final BroadcastReceiver closeMainActivity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finishAndRemoveTask();
        }
    };

    private final BroadcastReceiver openMissingCalls = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces whatever the container shows with the missing-calls page. The back-stack
            // entry lets back return to the previous screen.
            FragmentTransaction fragmentTransaction = Objects.requireNonNull(getSupportFragmentManager()).beginTransaction();
            fragmentTransaction.replace(R.id.frgmCont, sFragmentMissingCalls, "MISSING_CALLS");
            fragmentTransaction.addToBackStack("MAIN_SCREEN");
            // The broadcast may arrive while the activity is stopped and its state saved.
            fragmentTransaction.commitAllowingStateLoss();
        }
    };

    private final BroadcastReceiver showCallStatus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // REALISED shows the remove message in red, and BUSY shows the accept message in
            // green. Any other status, a missing status or a missing name shows nothing.
            String name = intent.getStringExtra("name");
            String status = intent.getStringExtra("status");
            if (status == null)
                return;

            if (status.equals("REALISED") && name != null) {
                showInfoDialog(context, name, getString(R.string.remove_status_phonecall), Color.RED);
            } else if (status.equals("BUSY") && name != null) {
                showInfoDialog(context, name, getString(R.string.accept_status_phonecall), Color.rgb(27, 150, 60));
               }
            }
        };

    private final BroadcastReceiver changeStatus = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra counts as disconnected.
            boolean status = intent.getBooleanExtra("connected", false);
            runOnUiThread(() -> checkConnection(status, getApplicationContext()));
        }
    };

    /**
     * Keeps a reference to the bound service, shows its current connection state, then makes two
     * calls on it as soon as the binding exists.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("MainActivityTag","onServiceConnected");
            WSApiClientService.WSApiClientBinder binder = (WSApiClientService.WSApiClientBinder) service;
            wsApiClientService = binder.getService();
            // A null client, for example one the service has not opened yet, is treated as
            // disconnected.
            if (wsApiClientService.client != null) {
                checkConnection(!wsApiClientService.client.isClosed(), context);
            } else {
                checkConnection(false, context);
            }
            // Asks for the current call status right after binding, so the screen does not wait
            // for the next change.
            wsApiClientService.sendMsg("{\"type\":\"CALL_STATUS\"}");
            wsApiClientService.checkAndUpload();
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("MainActivityTag","onServiceDisconnected");
        }
    };

    /**
     * Each receiver added in registerReceivers is removed here. Unregistering a receiver that was
     * never registered throws IllegalArgumentException, so the two lists must stay in step.
     * Unbinding does not stop the service, because it was also started with startService.
     */
    @Override
    protected void onDestroy() {
        unregisterReceiver(closeMainActivity);
        unregisterReceiver(changeStatus);
        unregisterReceiver(showCallStatus);
        unregisterReceiver(openMissingCalls);
        System.err.println("wsapiclient unbinding...");
        unbindService(serviceConnection);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Handles the same two extras as checkCongratulations, but for intents delivered to the
     * activity while it is already running. replaceExtras(new Bundle()) clears every extra. When
     * both extras are present, only the congratulations dialog is shown, because push_content is
     * gone by the second check.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent.getStringExtra("congratulations_calls_count") != null) {
            String title = Objects.requireNonNull(
                    intent.getStringExtra("congratulations_calls_count"), "Count cant be null"
            );
            showCongratulations(title);
            intent.removeExtra("congratulations_calls_count");
            intent.replaceExtras(new Bundle());
        }
        if (intent.getStringExtra("push_content") != null) {
            String pushContent = Objects.requireNonNull(
                    intent.getStringExtra("push_content"), "no push content???"
            );
            showCustomPush(pushContent);
            intent.removeExtra("push_content");
            intent.replaceExtras(new Bundle());
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        // Before onServiceConnected has run, wsApiClientService is null, so the screen shows
        // disconnected until the binding completes.
        if (wsApiClientService != null && wsApiClientService.client != null) {
            checkConnection(!wsApiClientService.client.isClosed(), context);
        } else checkConnection(false, context);
        super.onResume();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Stored for checkConnection and PermissionsStatus, which are called from callbacks.
        this.context = this;
        String[] PERMISSIONS = {Manifest.permission.GET_ACCOUNTS};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, PERMISSIONS, Permissions.PERMISSIONS_REQUEST_CODE);
            }
        }
        // requestWindowFeature has to come before setContentView; after content is added, Android
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Marks the session as logged in as soon as the main screen is created.
        this.getSharedPreferences("Settings", Context.MODE_PRIVATE)
                .edit().putBoolean("isLoggedIn", true).apply();

        setContentView(R.layout.activity_main_new);
        // Moves old recordings into the app's external files folder before removerOldRecordings
        // reads that location.
        copyRootAppFolderToAndroidData();
        checkForAppUpdate();
        ignoreBattery();
        Permissions.requestPermissions(Permissions.LIST_PERMISSIONS, this);
        removerOldRecordings();
        appUpdate();

        // setMenu assigns drawerLayout, which onNavigationItemSelected uses. setUserInfo finds the
        // views that checkConnection needs. Both run before the receivers are registered, so an
        // early changeStatus broadcast finds the views ready.
        setMenu();
        setUserInfo();
        registerReceivers();
        // Creates the dashboard fragment before the service is bound, so onServiceConnected can
        // refresh it.
        setFragments();
        checkCongratulations();
        showBubble();
        new RateUs(this).show();

        ((TextView) findViewById(R.id.tv_app_version)).setText(getString(R.string.version) + " 1.75(3)");
        setDefaultRecordingSettings(this);
        // Runs after setDefaultRecordingSettings, so the shown recording status matches the access
        // check right after first-run defaults are written.
        LocalHistoryFragment.updateRecordingStatus(getApplicationContext(), Access.haveAccessToRecording(this));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CommonClass.showAccessiblityDialogInfoIfNeed(this);
        }

        // The service is started before it is bound, so it keeps running after unbindService in
        // onDestroy. BIND_AUTO_CREATE also creates it if the start has not finished yet.
        startWSApiClientService();
        bindService();
    }

    private void bindService() {
        bindService(new Intent(this, WSApiClientService.class),
                serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void startWSApiClientService() {
        // Starts the service only when it is not already running in the foreground.
        if (!CommonClass.isServiceRunningInForeground(this, WSApiClientService.class)) {
            startService(new Intent(this, WSApiClientService.class));
        }
    }

    /*----- AUDIO RECORD FOLDER -----*/
    private void copyRootAppFolderToAndroidData(){
        // Moves recordings from the old default folder into "Callback24Records" under the app's
        // external files directory. Each file is copied, then the original is deleted. Any failure
        // is printed and the remaining files continue.
        try {
            File oldLocation = new File(DBHelper.DEFAULT_AUDIORECORDINGS_FOLDER);

            String targetPath = Objects.requireNonNull(getExternalFilesDir(null)).getAbsolutePath()
                    + File.separator + "Callback24Records";
            File newLocation = new File(targetPath);
            // mkdirs returns true only when it creates the folder now. The move therefore runs on
            // the first launch that finds no target folder, and is skipped on later launches. At
            // that point newFiles is empty, so the name check below finds no match.
            if (newLocation.mkdirs()){
                File[] oldFiles = oldLocation.listFiles();
                File[] newFiles = newLocation.listFiles();
                if (oldFiles != null && newFiles != null){
                    for (File old : oldFiles){
                        boolean fileExists = false;
                        for (File n : newFiles){
                            if (old.getName().equals(n.getName())){
                                fileExists = true;
                            }
                        }
                        if (!fileExists){
                            try {
                                File renamed = new File(newLocation.getAbsolutePath() + File.separator + old.getName());
                                // createNewFile returns false for an existing target, which skips
                                // the file and keeps its original. If copyFile throws, the catch
                                // skips the delete, so the original also stays.
                                if (renamed.createNewFile()){
                                    CommonClass.copyFile(old,renamed);
                                    if (!old.delete()){
                                        System.err.println("deleting file error");
                                    }
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Deletes recordings older than the "delete after days" setting, 30 days by default, then
     * removes the deleted names from the local call history.
     */
    private void removerOldRecordings(){
        try {
            File root = new File(DBHelper.getAudioRecordingsPath(this));
            File[] recordings = root.listFiles();
            ArrayList<String> toRemoveDelete = new ArrayList<>();

            SharedPreferences settingsPreferences = getSharedPreferences("LocalSettings", Context.MODE_PRIVATE);
            int days = settingsPreferences.getInt(getString(R.string.pref_delete_after_days), 30);

            if (recordings != null) {
                for (int i = recordings.length - 1; i >= 0; i--){
                    try {
                        // Age in days as a fraction. Example: with the setting at 30, a file last
                        // modified 30.5 days ago gives 30.5 >= 30 and is deleted, and one at 29.9
                        // days is kept.
                        double fileAge = (Calendar.getInstance().getTimeInMillis() -
                                recordings[i].lastModified()) / (double) (24*60*60*1000);

                        if (fileAge >= days){
                            // The name is added before the delete, so its history entry is removed
                            // even if the file delete fails.
                            toRemoveDelete.add(recordings[i].getName());
                            if (!recordings[i].delete()){
                                System.err.println("Error file deleting");
                            }
                        }
                    }  catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            // Called even when no recordings exist, in which case the list is empty.
            LocalHistoryFragment.removeCallFromHistory(getApplicationContext(), toRemoveDelete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.navigation_item_call_history:
                // A new history fragment is pushed only when one is not already visible, so
                // tapping the item repeatedly does not stack duplicate screens.
                Fragment currentFragment = Objects.requireNonNull(getSupportFragmentManager())
                        .findFragmentByTag("LOCAL_HISTORY_FRAGMENT");
                if (currentFragment == null || !currentFragment.isVisible()) {
                    FragmentTransaction fragmentTransaction = Objects.requireNonNull(getSupportFragmentManager())
                            .beginTransaction();
                    fragmentTransaction.replace(R.id.frgmCont, new LocalHistoryFragment(), "LOCAL_HISTORY_FRAGMENT");
                    fragmentTransaction.addToBackStack("MAIN_SCREEN");
                    fragmentTransaction.commit();
                }
                break;
            case R.id.navigation_item_logout:
                // Closes the screen first, then starts LogoutService through the application
                // context, because the activity is finishing.
                finishAndRemoveTask();
                Intent intent = new Intent(getApplicationContext(), LogoutService.class);
                startService(intent);
                break;
            case R.id.navigation_item_minimize:
                finishAndRemoveTask();
                break;
            case R.id.navigation_item_mypanel:
                // The panel opens only when a network is available; otherwise a toast asks the
                // user to check the connection.
                if (CommonClass.isNetworkAvailable(getApplicationContext())) {
                    SharedPreferences preferences = getSharedPreferences("UserData", Context.MODE_PRIVATE);
                    String userID =  preferences.getString("user_id",null);

                    FragmentTransaction fragmentTransaction = Objects.requireNonNull(getSupportFragmentManager())
                            .beginTransaction();
                    fragmentTransaction.replace(R.id.frgmCont, new WebViewFragment(
                            Uri.parse("https://panel.app.example/users/edit/"+userID)), "MY_PANEL");
                    fragmentTransaction.addToBackStack("MAIN_SCREEN");
                    fragmentTransaction.commit();
                } else
                    Toast.makeText(getApplicationContext(), getString(R.string.checkInternet)
                            , Toast.LENGTH_LONG).show();
                break;
            case R.id.navigation_status:
                PermissionsStatus permissionsStatus = new PermissionsStatus(context);
                permissionsStatus.showDialog();
                break;
        }
        // Every item closes the end-side drawer. Returning false leaves the tapped item unchecked.
        drawerLayout.closeDrawer(GravityCompat.END);
        return false;
    }

    @Override
    public void onBackPressed() {
        // Back first steps back in a visible WebView's history and dims it to half opacity. With
        // no page history and an empty back stack, the default handling runs. Otherwise the last
        // fragment transaction is popped.
        WebView webView = findViewById(R.id.webView);
        int count = Objects.requireNonNull(getSupportFragmentManager()).getBackStackEntryCount();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            webView.setAlpha(0.5f);
        }
        else if (count == 0) {
            super.onBackPressed();
        }
        else {
            getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * Shows a call-status message with the name in bold and the status in the given color. The OK
     * button counts down, and the dialog closes by itself after about five seconds.
     */
    void showInfoDialog(
            Context context,
            String name,
            String status,
            int color
    ) {
        Dialog dialog = new Dialog(context);
        View dialogView = View.inflate(context, R.layout.dialog_info, null);
        TextView textViewInfo = dialogView.findViewById(R.id.tvMesage);
        Button ok = dialogView.findViewById(R.id.btnOk);
        ok.setOnClickListener(view -> {
            if (dialog.isShowing()) dialog.cancel();
        });
        String msgInfo = getString(R.string.status_phonecall, name, status);
        SpannableString spanString = new SpannableString(msgInfo);
        // Both spans use the first occurrence of name and status in the formatted message, so both
        // must appear in it.
        spanString.setSpan(new StyleSpan(Typeface.BOLD), msgInfo.indexOf(name),
                msgInfo.indexOf(name) + name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanString.setSpan(new ForegroundColorSpan(color), msgInfo.indexOf(status),
                msgInfo.indexOf(status) + status.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textViewInfo.setText(spanString);
        dialog.setContentView(dialogView);
        dialog.show();
        // Fires at once and then every second with time = 5, 4, 3, 2, 1, updating the button each
        // tick. On the sixth tick, about 5 s in, time is 0: the dialog is cancelled and the timer
        // is stopped.
        Timer t = new Timer();
        t.scheduleAtFixedRate(new TimerTask() {
            int time = 5;

            @Override
            public void run() {
                if (time < 1) {
                    try {
                        if (dialog.isShowing())
                            dialog.cancel();
                    } catch (Exception e) {
                        System.err.println(e.getMessage());
                    }
                    t.cancel();
                    t.purge();
                }
                runOnUiThread(() -> ok.setText(getString(R.string.timer_ok, time)));
                time--;
            }
        }, 0, 1000);
    }

    /**
     * Shows the milestone image for a call count, with a pulsing animation and an "acquired" text.
     */
    private void showCongratulations(String count) {
        try {
            Map<String, Integer> resourceNames = new HashMap<>();
            resourceNames.put("15", R.drawable.congratulations_15);
            resourceNames.put("100", R.drawable.congratulations_100);
            resourceNames.put("250", R.drawable.congratulations_250);
            resourceNames.put("500", R.drawable.congratulations_500);
            resourceNames.put("750", R.drawable.congratulations_750);
            resourceNames.put("1000", R.drawable.congratulations_1000);

            final View congratulation = getLayoutInflater().inflate(R.layout.dialog_congratulation, null);
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(R.drawable.notify_background);

            // The screen density is used as the dialog's padding in pixels, which is about 1 dp on
            // each side.
            final float scale = this.getResources().getDisplayMetrics().density;
            // create the animation
            android.view.animation.ScaleAnimation fadeIn = new android.view.animation.ScaleAnimation(
                    0.7f, 1.0f, 0.7f, 1.0f, android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f,
                    android.view.animation.Animation.RELATIVE_TO_SELF, 0.5f);
            fadeIn.setDuration(1000);
            fadeIn.setFillAfter(true);
            fadeIn.setRepeatMode(android.view.animation.Animation.REVERSE);
            fadeIn.setRepeatCount(android.view.animation.Animation.INFINITE);

            TextView textViewAcquired = congratulation.findViewById(R.id.text_congratulations_acquired);
            ImageView imageCongat = congratulation.findViewById(R.id.image_congratulations);

            // Images exist only for the counts 15, 100, 250, 500, 750 and 1000. Any other count
            // makes requireNonNull throw, the catch below prints the error, and no dialog is
            // shown.
            Objects.requireNonNull(imageCongat).setImageResource(
                    Objects.requireNonNull(resourceNames.get(count))
            );

            String textAcquired = getString(R.string.notification_acquired,count);
            textViewAcquired.setText(textAcquired);

            congratulation.findViewById(R.id.image_congratulations).setAnimation(fadeIn);

            dialog.setView(congratulation, (int) scale, (int) scale, (int) scale, (int) scale);
            dialog.show();
        } catch (NullPointerException e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Shows push content as HTML inside a WebView dialog.
     */
    private void showCustomPush(String content) {
        final View customPush = getLayoutInflater().inflate(R.layout.dialog_custom_push_content, null);
        AlertDialog dialog = new AlertDialog.Builder(this).create();

        final float scale = this.getResources().getDisplayMetrics().density;

        WebView webview = customPush.findViewById(R.id.webview_push_content);

        // The HTML is passed as base64, so characters such as # and % reach the WebView unchanged
        // instead of being read as URL syntax.
        webview.loadData(Base64.encodeToString(content.getBytes(), Base64.NO_PADDING), "text/html", "base64");

        dialog.setView(customPush, (int) scale, (int) scale, (int) scale, (int) scale);
        dialog.show();
    }

    private void setDefaultRecordingSettings(Context context){
        try {
            SharedPreferences settingsPreferences = getSharedPreferences("LocalSettings", Context.MODE_PRIVATE);
            // Runs once per install, guarded by a stored flag. Recording is first enabled. On
            // Android M and above it stays enabled only if recording is available, RECORD_AUDIO is
            // granted and the accessibility service is on. Below M it stays enabled. The recording
            // info dialog is then shown once.
            if (!settingsPreferences.getBoolean("v151_defaults", false)){
                settingsPreferences.edit().putBoolean("v151_defaults", true).putBoolean("recording_enabled", true).apply();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if (Access.recordingAvailable(context) && context.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED && CommonClass.isAccessibilitySettingsOn(context)){
                        settingsPreferences.edit().putBoolean("recording_enabled", true).apply();
                    } else {
                        settingsPreferences.edit().putBoolean("recording_enabled", false).apply();
                    }
                }

                View v = getLayoutInflater().inflate(R.layout.dialog_recording_info, null);
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                Button button = v.findViewById(R.id.button_recording_dialog);
                button.setOnClickListener(view -> {
                    if (dialog != null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                });
                dialog.setView(v);
                dialog.show();

            }
        } catch (Exception e){

        }
    }

    /*----- APP UPDATE -----*/
    private void checkForAppUpdate() {
        // The listener registered here is removed in onStop. appUpdate depends on
        // mAppUpdateManager being set first.
        mAppUpdateManager = AppUpdateManagerFactory.create(this);
        mAppUpdateManager.registerListener(installStateUpdatedListener);
    }

    private void addNewBubble(){}

    private void appUpdate(){
        // Without the Play Store the request fails or finds no update, and nothing is shown.
        mAppUpdateManager.getAppUpdateInfo().addOnSuccessListener(appUpdateInfo -> {
            // Only flexible updates are started. If an update is already downloaded but not
            // installed, the install prompt is shown instead.
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                try {
                    mAppUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, this, REQ_CODE_VERSION_UPDATE);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
                showCompleteUpdate();
            }
        });
    }

    private void showCompleteUpdate(){
        // The snackbar stays until the user acts. Its action asks the update manager to install
        // the downloaded update.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), R.string.new_app_is_ready, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction(R.string.install, view -> mAppUpdateManager.completeUpdate())
                .setActionTextColor(getResources().getColor(R.color.appPrimary));
        snackbar.show();
    }
    /*----- END OF APP UPDATE -----*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        // Null-guarded because mAppUpdateManager is set only in checkForAppUpdate.
        if (mAppUpdateManager != null){
            mAppUpdateManager.unregisterListener(installStateUpdatedListener);
        }
        super.onStop();
    }

    /**
     * Shows the install prompt once a flexible download finishes while the listener is registered.
     */
    private final InstallStateUpdatedListener installStateUpdatedListener = state -> {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            showCompleteUpdate();
        }
    };

    /*----- IGNORE BATTERY OPTIMIZATION -----*/
    private void ignoreBattery(){
        // On Android M and above, opens the system prompt to exempt this package from battery
        // optimization, unless it is already exempt. Any failure to open the prompt is printed and
        // ignored.
        try {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            String packageName;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent();
                packageName = getPackageName();
                if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                    intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + packageName));
                    startActivity(intent);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /*----- END IGNORE BATTERY OPTIMIZATION -----*/

    private void setMenu() {
        // Wires the drawer, which opens from the end side, and the title-bar back button, and
        // routes menu taps to onNavigationItemSelected.
        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setItemIconTintList(null);

        ImageButton openDrawer = findViewById(R.id.layout_new_title_button_open_side_menu);
        openDrawer.setOnClickListener(view -> drawerLayout.openDrawer(GravityCompat.END));

        LinearLayout backArrow = findViewById(R.id.image_button_back);
        // Hides the soft keyboard and clears focus before going back, so the keyboard does not
        // stay over the previous screen.
        backArrow.setOnClickListener(view -> {
            View v = getCurrentFocus();
            if (v != null) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                v.clearFocus();
            }
            onBackPressed();
        });

        navigationView.setNavigationItemSelectedListener(this);
    }

    private void setUserInfo() {
        TextView userName = findViewById(R.id.user_name);
        TextView companyName = findViewById(R.id.company_name);

        // The connection views used by checkConnection are found here, so this must run before
        // anything calls checkConnection.
        sImageViewNoConnection = findViewById(R.id.icon_phone);
        sConnectionProgress = findViewById(R.id.connectionProgress);

        SharedPreferences preferences = this.getSharedPreferences("UserData", Context.MODE_PRIVATE);
        try {
            // Expects a JSON object with first_name, last_name and company_name. If a key is
            // missing, a JSONException is printed, and the name may already be set while the
            // company is not.
            String userDataJSON = preferences.getString("userDataJSON", null);
            if (userDataJSON != null) {
                JSONObject user = new JSONObject(userDataJSON);

                userName.setText(
                        String.format("%s %s", user.getString("first_name"),
                                user.getString("last_name"))
                );
                companyName.setText(user.getString("company_name"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void registerReceivers() {
        // Plain action strings. The receivers are not exported, so only this app's broadcasts
        // reach them while the activity is alive.
        ContextCompat.registerReceiver(this, closeMainActivity, new IntentFilter("closeMainActivity"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, changeStatus, new IntentFilter("changeStatus"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, showCallStatus, new IntentFilter("showCallStatus"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, openMissingCalls, new IntentFilter("openMissingCalls"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void setFragments() {
        // New instances are made on each call, replacing the static references used by
        // checkConnection and the missing-calls receiver.
        sFragmentDashboard = new WebViewFragment(Uri.parse("https://panel.app.example"));
        sFragmentMissingCalls = new WebViewFragment(Uri.parse("https://panel.app.example/phone-calls/webviewMissingCalls"));
        FragmentTransaction fragmentTransaction = Objects.requireNonNull(getSupportFragmentManager()).beginTransaction();
        // The initial fragment is added without a back-stack entry, so pressing back from it goes
        // to the default handling. The missing-calls page is shown first only for
        // ACTION_OPEN_MISSING_CALLS. A screen made anew after a configuration change keeps the
        // fragment restored in it.
        if (getIntent().getAction() != null && CommonClass.ACTION_OPEN_MISSING_CALLS.equals(getIntent().getAction())) {
            fragmentTransaction.add(R.id.frgmCont, sFragmentMissingCalls, "MISSING_CALLS");
        } else  {
            fragmentTransaction.add(R.id.frgmCont, sFragmentDashboard, "MAIN_FRAGMENT");
        }
        if (getSupportFragmentManager().findFragmentById(R.id.frgmCont) == null)
            fragmentTransaction.commit();
    }

    private void checkCongratulations() {
        // Shows a congratulations or push dialog from the launch intent. Each extra is removed
        // after use, so the dialog does not show again for the same intent. replaceExtras clears
        // all extras, so when both extras are present only the congratulations dialog appears.
        if (getIntent().getStringExtra("congratulations_calls_count") != null) {
            String title = Objects.requireNonNull(
                    getIntent().getStringExtra("congratulations_calls_count"), "Count cant be null"
            );
            showCongratulations(title);
            getIntent().removeExtra("congratulations_calls_count");
            getIntent().replaceExtras(new Bundle());
        }
        if (getIntent().getStringExtra("push_content") != null) {
            String pushContent = Objects.requireNonNull(
                    getIntent().getStringExtra("push_content"), "no push content???"
            );
            showCustomPush(pushContent);
            getIntent().removeExtra("push_content");
            getIntent().replaceExtras(new Bundle());
        }
    }

    private void showBubble() {}
}
