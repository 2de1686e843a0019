package io.callback24;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Foreground service that keeps one websocket open, reacts to call messages from the server, and
 * uploads the newest recorded call on start. The static fields are shared with CallScreen and
 * other classes, and are set only once onCreate has run.
 */
public class BackgroundService extends Service {
    static Context context;

    static WebSocket ws;
    static boolean isConnected = false;
    static boolean callToClient = false;
    /**
     * When true, an incoming SET_PHONECALL is stored in callObject but no call screen is opened
     * and nothing is saved to preferences.
     */
    static boolean cantAnswer = false;

    static JSONObject callObject = null;
    static boolean callWithPhoneApp = false;

    private static DBHelper dbHelper;
    private static SQLiteDatabase db;


    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because this may start from the service context, not from
     * an activity. If a key is missing, the extras added before it stay and the screen still
     * opens. new_call true makes CallScreen show the answer and close buttons.
     */
    static void openCallScreen(Context context, JSONObject callObject) {
        Intent callIntent = new Intent(context, CallScreen.class);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        try {
            callIntent.putExtra("id", callObject.getString("id"));
            callIntent.putExtra("website", callObject.getString("website"));
            callIntent.putExtra("service", callObject.getString("service_id"));
            callIntent.putExtra("addition_time", callObject.getString("addition_time"));
            callIntent.putExtra("phone_num", callObject.getString("phone_num"));
            callIntent.putExtra("new_call", true);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        context.startActivity(callIntent);
    }


    public class WebsocketListener2 extends WebSocketListener {
        private static final int NORMAL_CLOSURE_STATUS = 1000;
        boolean close = false;

        @Override
        public void onOpen(final WebSocket webSocket, Response response) {
            Intent intent = new Intent("changeStatus");
            intent.putExtra("connected", true);
            sendBroadcast(intent);
            isConnected = true;
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            JSONObject request = null;
            Log.i("Receiving : ", text);
            try {
                request = new JSONObject(text);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String type = "";
            try {
                type = request.getString("type");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            switch (type) {
                case "SET_PHONECALL":
                    try {
                        callObject = request.getJSONObject("call");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The object is saved to the "callobject" preferences so that a later
                    // CURRENTLY_ON_PHONECALL can rebuild the screen.
                    if (!cantAnswer) {
                        openCallScreen(context, callObject);

                        SharedPreferences.Editor editor = getSharedPreferences("callobject", MODE_PRIVATE).edit();
                        editor.putString("object", callObject.toString());

                        // Commit the edits!
                        editor.apply();
                    }
                    break;
                case "CANCEL_PHONECALL":
                    callObject = null;
                    sendBroadcast(new Intent("close"));
                    break;
                // Uses the CallState "ended" flag written by CallScreen. If false and a call object
                // was saved, the call screen is reopened from it with new_call false, so only the
                // end call button shows. If true, the server is told the call ended and all three
                // flags are cleared for the next call.
                case "CURRENTLY_ON_PHONECALL":
                    SharedPreferences callStatePref = getSharedPreferences("CallState", MODE_PRIVATE);
                    boolean ended = callStatePref.getBoolean("ended", false);
                    SharedPreferences prefss = getSharedPreferences("callobject", MODE_PRIVATE);
                    if (!ended && prefss.getString("object", null) != null) {
                        Intent callIntent = new Intent(context, CallScreen.class);
                        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Log.i("ReceivingRnded ", "False");
                        try {
                            callObject = new JSONObject(prefss.getString("object", null));
                            callIntent.putExtra("id", callObject.getString("id"));
                            callIntent.putExtra("website", callObject.getString("website"));
                            callIntent.putExtra("service", callObject.getString("service_id"));
                            callIntent.putExtra("addition_time", callObject.getString("addition_time"));
                            callIntent.putExtra("phone_num", callObject.getString("phone_num"));
                            callIntent.putExtra("new_call", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        context.startActivity(callIntent);
                    }

                    if (ended) {
                        ws.send("{\"type\":\"PHONECALL_END\"}");
                        SharedPreferences.Editor editor = getSharedPreferences("CallState", MODE_PRIVATE).edit();
                        editor.putBoolean("started", false);
                        editor.putBoolean("ended", false);
                        editor.putBoolean("disconnected", false);
                        // Commit the edits!
                        editor.apply();
                    }
                    break;
                // Dials the number from the callObject of the last SET_PHONECALL. Without the
                // CALL_PHONE permission nothing happens and nothing is reported.
                case "ACCEPTED_PHONECALL":
                    Intent callAccept = new Intent(Intent.ACTION_CALL);
                    try {
                        callAccept.setData(Uri.parse("tel:" + callObject.getString("phone_num")));
                        callAccept.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        startActivity(callAccept);
                    }

                    break;

            }

        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {

        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(NORMAL_CLOSURE_STATUS, null);
        }


        /**
         * The 5 second sleep runs on the listener thread and spaces out reconnect attempts.
         * isConnected must be reset before connect(), which does nothing while it is true. As in
         * onClosed, it reconnects only while this service still runs.
         */
        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {

            Intent intent = new Intent("changeStatus");
            intent.putExtra("connected", false);
            sendBroadcast(intent);
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            SharedPreferences.Editor editor = getSharedPreferences("CallState", MODE_PRIVATE).edit();
            editor.putBoolean("disconnected", true);
            // Commit the edits!
            editor.apply();
            isConnected = false;
            if(isServiceWorking(BackgroundService.class) == true) {
                connect();
            }
        }

        /**
         * Reconnects only while this service still shows among the running services, so a close
         * after the service stops does not open a new socket.
         */
        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            isConnected = false;
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if(isServiceWorking(BackgroundService.class) == true) {
                connect();
            }
        }
    }
    public BackgroundService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;

        // From API 26 a notification channel must exist before startForeground. Both paths use
        // notification id 2 and then call connect().
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startMyOwnForeground();
        } else {
            startForegroundService();
        }


        enablePhoneStateReceiver();

        dbHelper = new DBHelper(context, DBHelper.DEFAULT_AUDIORECORDINGS_PATH);
        db = dbHelper.getWritableDatabase();
        checkAndUpload();

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void startMyOwnForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "io.callback24";

            String channelName = "My Background Service";
            NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
            chan.setLightColor(Color.BLUE);
            chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.notification);
            manager.createNotificationChannel(chan);

            Intent notificationIntent = new Intent(this, MainActivity.class);

            PendingIntent pendingIntent =
                    PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

            // These PendingIntents share request code 0 with the content intent, but service,
            // broadcast and activity PendingIntents are kept apart by type, so none replaces
            // another.
            notificationView.setOnClickPendingIntent(R.id.ntf_logout, PendingIntent.getService(this, 0, new Intent(this, Logout.class), PendingIntent.FLAG_UPDATE_CURRENT));
            notificationView.setOnClickPendingIntent(R.id.ntf_min, PendingIntent.getBroadcast(this, 0, new Intent("closeMainActivity"), PendingIntent.FLAG_UPDATE_CURRENT));

            Notification notification = notificationBuilder.setOngoing(true)
                    .setSmallIcon(R.mipmap.ikona_callback)
                    .setContentTitle("Callback is running")
                    .setContentIntent(pendingIntent)
                    .setCustomContentView(notificationView)

                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCategory(Notification.CATEGORY_SERVICE)
                    .build();
            // Id 2 must match the other branch so that either path updates the same ongoing
            // notification.
            startForeground(2, notification);
            connect();


        }
    }

    private void startForegroundService() {


        RemoteViews notificationView = new RemoteViews(getPackageName(), R.layout.notification);
        Intent notificationIntent = new Intent(this, MainActivity.class);

        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this);
        notificationView.setOnClickPendingIntent(R.id.ntf_logout, PendingIntent.getService(this, 0, new Intent(this, Logout.class), PendingIntent.FLAG_UPDATE_CURRENT));
        notificationView.setOnClickPendingIntent(R.id.ntf_min, PendingIntent.getBroadcast(this, 0, new Intent("closeMainActivity"), PendingIntent.FLAG_UPDATE_CURRENT));


        Notification notification = notificationBuilder.setOngoing(true)
                .setSmallIcon(R.mipmap.ikona_callback)
                .setContentTitle("Callback is running")
                .setContentIntent(pendingIntent)
                .setCustomContentView(notificationView)

                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(Notification.CATEGORY_SERVICE)
                .build();
        startForeground(2, notification);
        connect();

    }

    @Override
    public void onDestroy() {
        // Disabling PhoneStateReceiver here and enabling it in onCreate means phone state
        // broadcasts reach it only while this service lives. DONT_KILL_APP keeps the process
        // running when the setting changes.
        stopForegroundService();
        disablePhoneStateReceiver();
        super.onDestroy();
    }

    void stopForegroundService() {
        stopForeground(true);
        stopSelf();
    }
    /**
     * Starting the Websocket connection
     */
    public void connect() {
             if (!isConnected) {
                 SharedPreferences preferences = getSharedPreferences("deviceToken", MODE_PRIVATE);
                 String deviceToken = preferences.getString("Token", null);
                 String url = "wss://push.example/ws/mobile/" + FirebaseInstanceId.getInstance().getToken();
                 OkHttpClient client = new OkHttpClient.Builder()
                         .readTimeout(3, TimeUnit.SECONDS)
                         .build();
                 Request request = new Request.Builder()
                         .url(url)
                         .build();
                 WebsocketListener2 listener = new WebsocketListener2();

                 ws = client.newWebSocket(request, listener);
                 client.dispatcher().executorService().shutdown();
             } else {
                 Log.i("Receiving: ", "Websocket Connected");
             }

    }

    /**
     * Matches by class name over every running service. The limit of Integer.MAX_VALUE means none
     * are cut off.
     */
    private boolean isServiceWorking(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    private void enablePhoneStateReceiver() {

        PackageManager pm = getApplicationContext().getPackageManager();
        ComponentName compName =
                new ComponentName(getApplicationContext(),
                        PhoneStateReceiver.class);
        //Enabling the broadcast receiver
        pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    private void disablePhoneStateReceiver() {
        PackageManager pm = getApplicationContext().getPackageManager();
        ComponentName compName =
                new ComponentName(getApplicationContext(),
                        PhoneStateReceiver.class);
        //Disabling the broadcast receiver
        pm.setComponentEnabledSetting(compName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * Needs db and context from onCreate. Rows are sorted by id ascending, so moveToLast picks the
     * newest row. An empty table, or a null or empty file_name, uploads nothing. Upload errors are
     * only logged.
     */
    static void checkAndUpload() {
        Cursor res = db.query(DBHelper.AUDIORECORDINGS_TABLE_NAME, null, null, null, null, null, " id ASC");
        if (res.getCount() > 0) {
            res.moveToLast();
            String filePath = res.getString(res.getColumnIndex("file_name"));
            try {

                if (filePath != null && filePath.length() > 0) {

                    LastCallData data=new LastCallData(context);
                    data.upload();
                    Log.i("CheckAndUpload","true");

                } }
            catch (Exception e){
                Log.e("CheckAndUpload",e.toString());


            }
        }
        res.close();
    }
}
