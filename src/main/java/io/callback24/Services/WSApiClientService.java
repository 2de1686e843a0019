/*
 * Keeps a WebSocket to the server open while the user is logged in, and runs as a foreground
 * service whose ongoing notification shows missed and planned call counts. onStartCommand builds a
 * message executor and a new socket client from the stored token, starts a 60 s heartbeat that
 * reconnects and pings, schedules a 15-minute PingWorker, goes to the foreground and takes a wake
 * lock. Incoming messages update lastStatus and are handed to the executor. Other components drive
 * the service through "runMethod" broadcasts or reach the instance by binding. The loggedIn and
 * isLogout flags gate reconnection, the disconnected notification and restarts, and logout() and
 * onDestroy tear down the socket, heartbeat, work and receivers.
 */
package io.callback24.Services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import io.callback24.Activities.MainActivity;
import io.callback24.CommonClass;
import io.callback24.Database.AppDatabase;
import io.callback24.Models.PhoneCall;
import io.callback24.Others.CallUploader;
import io.callback24.Others.PingWorker;
import io.callback24.Others.WSApiClient;
import io.callback24.Others.WSMessageExecutor;
import io.callback24.R;
import io.callback24.Receivers.PhoneStateReceiverAndroidApi;
import io.reactivex.rxjava3.core.SingleObserver;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class WSApiClientService extends android.app.Service {
    /**
     * Channel for the foreground notification. The user channel below is created with the same
     * visible name and importance.
     */
    public static final String NOTIFICATION_CHANNEL_ID = "io.callback24";
    public static final String USER_NOTIFICATION_CHANNEL_ID = "io.callback24.user";
    private static final String channelName = "Callback24";
    private static final String channelNameOffline = "Callback24Offline";
    private static final int NOTIFICATION_ID = 2;
    private static final String PING_WORK = "PingWorker";
    /**
     * 60 * 1000 = 60,000 ms between heartbeat ticks.
     */
    private static final long HEART_BEAT_RATE = 60 * 1000L;
    /**
     * Last connection state reported by the server, set in setLastStatus. It stays null until a
     * supported message arrives.
     */
    public String lastStatus;
    public int UNIQUE_NOTIFY_ID = 3;
    /**
     * The service is created on the main thread, so heartbeat ticks and reposts run on the main
     * looper. requireNonNull throws if the creating thread has no looper.
     */
    private final Handler mHandler = new Handler(Objects.requireNonNull(Looper.myLooper()));
    public WSApiClient client;
    public boolean callToClient = false;
    PowerManager.WakeLock wakeLock;
    private NotificationManager notificationManager;


    private final WSApiClientBinder mBinder = new WSApiClientBinder();
    private WSMessageExecutor executor;
    private int startId;
    /**
     * loggedIn is true from onStartCommand until logout or onDestroy. isLogout is never reset, so
     * once logout runs this instance refuses restarts. connected is set before connectBlocking, so
     * a given client build connects at most once.
     */
    public boolean loggedIn = false;
    private boolean isLogout = false;
    private boolean connected = false;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * The token is appended to the URL path. If none is stored, string concatenation makes the
     * path end in "null".
     */
    private void initSocketClient() {
        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("UserLoginData", MODE_PRIVATE);
        final String token = sharedPrefs.getString("token", null);
        URI wsURI = URI.create("wss://ws.service.example/ws/mobile/" + token);
        client = new WSApiClient(wsURI) {
            @Override
            public void onMessage(String message) {
                // A message that does not parse becomes an empty object, so getType gives
                // "unknown" and lastStatus is left unchanged. The raw string is still passed to
                // the executor.
                JSONObject messageObj = stringToJSON(message);
                setLastStatus(messageObj);
                executor.execute(message);
            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                Intent intent = new Intent("changeStatus");
                intent.putExtra("connected", true);
                sendBroadcast(intent);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // After logout or onDestroy the notification is gone and stays gone.
                if (loggedIn) setDisconnectedNotification();
            }

            @Override
            public void onError(Exception ex) {
                // This broadcast has no "connected" extra, so receivers see whatever default they
                // read for it.
                Intent intent = new Intent("changeStatus");
                sendBroadcast(intent);
            }
        };

        // Reset so that connect() will run connectBlocking for the client just built.
        connected = false;
        connect();
    }

    public void startHeartBeat() {
        // The first tick comes a full 60 s after this call, not right away. A pending tick is
        // removed first, so only one heartbeat runs.
        mHandler.removeCallbacks(heartBeatRunnable);
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
    }

    // Keeps the socket alive: reconnects or creates the client when needed, then pings the server.
    private final Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (client != null) {
                if (client.isClosed()) {
                    reconnectWs();
                }
            } else {
                initSocketClient();
            }
            sendMsg("{\"type\":\"PING\", \"sended_from\":\"PING_TIMER\"}");
            // The runnable reposts itself, so the heartbeat keeps going until logout or onDestroy
            // removes it. reconnectWs removes only pending ticks, and this line posts the next one
            // afterwards.
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    /**
     * Unlike a heartbeat tick, this path restarts the heartbeat after reconnecting, because
     * reconnectWs removes pending ticks. When the client is null it only builds a new one and does
     * not touch the heartbeat.
     */
    private void checkConnection() {
        if (client != null) {
            if (client.isClosed()) {
                reconnectWs();
                startHeartBeat();
            }
        } else {
            initSocketClient();
        }

    }

    /**
     * This does nothing after logout or onDestroy, since both clear loggedIn. The blocking
     * reconnect runs on a new thread so the main looper is not held. It is skipped when the client
     * is already open. Any caller other than the heartbeat must restart the heartbeat afterwards.
     */
    public void reconnectWs() {
        if (loggedIn) {
            mHandler.removeCallbacks(heartBeatRunnable);
            new Thread() {
                @Override
                public void run() {
                    try {
                        System.err.println("try to reconnect ws");
                        if (client != null && !client.isOpen()) {
                            client.reconnectBlocking();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    private void acquireWakeLock() {
        // The lock is acquired at most once per service instance. acquire() has no timeout; the lock
        // is released in onDestroy.
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // PARTIAL_WAKE_LOCK keeps the CPU running with the screen off, so socket threads and
            // heartbeat ticks continue.
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

    /**
     * connectBlocking waits on this background thread until the handshake succeeds or fails. The
     * connected check and flag are handled there too, not on the caller's thread.
     */
    private void connect() {
        new Thread() {
            @Override
            public void run() {
                try {
                    if (!connected) {
                        if(client != null && !client.isOpen()) {
                            connected = true;
                            client.connectBlocking();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // After logout the service neither reconnects nor asks to be recreated if the system kills
        // it.
        if (isLogout) {
            return Service.START_NOT_STICKY;
        }
        loggedIn = true;
        this.startId = startId;

        System.err.println("debugingservices: onStart " + startId);
        // The executor exists before the socket opens: the server may send at once.
        executor = new WSMessageExecutor(this);
        // Each start command builds a new client; the previous one is closed first.
        if (client != null) {
            client.close();
        }
        initSocketClient();

        startHeartBeat();
        // KEEP leaves already scheduled work in place, so repeated start commands do not reset the
        // 15-minute period.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(PING_WORK, ExistingPeriodicWorkPolicy.KEEP,
                new PeriodicWorkRequest.Builder(PingWorker.class, 15, TimeUnit.MINUTES).build());
        // From Android O, channels must exist before a notification is posted, so
        // startCustomForeground creates them first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startCustomForeground();
        } else {
            startForeground(NOTIFICATION_ID, getNotification(null, null));
        }
        acquireWakeLock();
        // START_STICKY asks the system to recreate the service after it is killed. The restart
        // intent may be null, and it is not read here.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        System.err.println("debug logout enable receiver");
        enablePhoneStateReceiver();
        // RECEIVER_NOT_EXPORTED limits both receivers to broadcasts sent from within this app.
        ContextCompat.registerReceiver(this, closeService, new IntentFilter("closeService"), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, runMethod, new IntentFilter("runMethod"), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private final BroadcastReceiver closeService = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            logout();
            System.err.println("debugingservices: STOP" + startId);
        }
    };

    private final BroadcastReceiver runMethod = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dispatches on the "method" extra. A missing method or an unknown name is ignored.
            String method = intent.getStringExtra("method");

            System.err.println("broadcasttest: received " + method);

            if (method == null) {
                return;
            }

            switch (method) {
                case "checkAndUpload":
                    checkAndUpload();
                    break;
                case "msg":
                    System.err.println("broadcasttest: " + intent.getStringExtra("msg"));
                    sendMsg(intent.getStringExtra("msg"));
                    break;
                case "log":
                    appendLog(intent.getStringExtra("msg"), intent.getStringExtra("type"));
                    break;
                case "checkConnection":
                    checkConnection();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // Both receivers registered in onCreate must be unregistered here. loggedIn is cleared
        // before the client is closed, so the onClose callback skips setDisconnectedNotification.
        disablePhoneStateReceiver();
        System.err.println("debug logout disable receiver");
        unregisterReceiver(closeService);
        unregisterReceiver(runMethod);
        loggedIn = false;
        if (client != null && client.isOpen()) {
            client.close();
        }
        mHandler.removeCallbacks(heartBeatRunnable);
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }

    /**
     * From API 31 the notification uses the api31 layout and has no content title. Older versions
     * use the original layout plus a title. A null count is shown as "-".
     */
    private Notification getNotification(final String missed, final String planned) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return getNewNotification(missed, planned);
        }
        return getOldNotification(missed, planned);
    }

    private Notification getOldNotification(final String missed, final String planned) {
        RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification);
        if (missed == null) {
            notificationLayout.setTextViewText(R.id.notofication_missing_calls, "-");
        } else {
            notificationLayout.setTextViewText(R.id.notofication_missing_calls, missed);
        }
        if (planned == null) {
            notificationLayout.setTextViewText(R.id.notofication_planned_calls, "-");
        } else {
            notificationLayout.setTextViewText(R.id.notofication_planned_calls, planned);
        }

        PendingIntent pendingIntent;
        Intent resultIntent = new Intent(this, MainActivity.class);
        // From M the PendingIntent is immutable. Both builders use request code 0 with the same
        // intent, so they resolve to the same PendingIntent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

        notificationBuilder.setOngoing(true)
                .setSmallIcon(R.mipmap.ikona_callback_no_colors)
                .setContentTitle("Callback is running")
                .setContentIntent(pendingIntent)
                .setCustomContentView(notificationLayout)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setGroup("io.callback24.notify")
                .setOnlyAlertOnce(true);

        // Priority only affects devices before O. From O the channel importance applies instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        }

        return notificationBuilder.build();
    }

    private Notification getNewNotification(final String missed, final String planned) {
        RemoteViews notificationLayout = new RemoteViews(getPackageName(), R.layout.notification_api31);
        if (missed == null) {
            notificationLayout.setTextViewText(R.id.notofication_missing_calls, "-");
        } else {
            notificationLayout.setTextViewText(R.id.notofication_missing_calls, missed);
        }
        if (planned == null) {
            notificationLayout.setTextViewText(R.id.notofication_planned_calls, "-");
        } else {
            notificationLayout.setTextViewText(R.id.notofication_planned_calls, planned);
        }

        PendingIntent pendingIntent;
        Intent resultIntent = new Intent(this, MainActivity.class);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);

        notificationBuilder.setOngoing(true)
                .setSmallIcon(R.mipmap.ikona_callback_no_colors)
                .setContentIntent(pendingIntent)
                .setCustomContentView(notificationLayout)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setGroup("io.callback24.notify")
                .setOnlyAlertOnce(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            notificationBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
        }

        return notificationBuilder.build();
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startCustomForeground() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // The main and user channels are IMPORTANCE_LOW, so updates make no sound. The offline
            // channel is IMPORTANCE_HIGH.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setLightColor(Color.BLUE);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            NotificationChannel notificationUserChannel = new NotificationChannel(USER_NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
            notificationUserChannel.setLightColor(Color.BLUE);
            notificationUserChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);

            NotificationChannel notificationOfflineChannel = new NotificationChannel(CommonClass.OFFLINE_NOTIFICATION_CHANNEL_ID, channelNameOffline, NotificationManager.IMPORTANCE_HIGH);

            // notificationManager is assigned only here, and this runs only from O. Below O,
            // updateNotification and the cancels in logout therefore do nothing.
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
                notificationManager.createNotificationChannel(notificationUserChannel);
                notificationManager.createNotificationChannel(notificationOfflineChannel);
            }
            startForeground(NOTIFICATION_ID, getNotification(null, null));
        }
    }

    /**
     * Without an open client the message is dropped, not queued. Any exception thrown by send is
     * swallowed.
     */
    public void sendMsg(String msg) {
        try {
            if (client != null && client.isOpen()) {
                client.send(msg);
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * Expects {"data":{"missed_calls":…,"planned_calls":…}}. A missing key throws JSONException,
     * which is caught and logged, and the current notification stays as it is. Posting under
     * NOTIFICATION_ID replaces the foreground notification.
     */
    public void updateNotification(JSONObject data) {
        try {
            JSONObject calls = data.getJSONObject("data");
            if (notificationManager != null) {
                notificationManager.notify(NOTIFICATION_ID, getNotification(calls.getString("missed_calls"), calls.getString("planned_calls")));
            }
        } catch (Exception e) {
            System.err.println("update notification error");
        }
    }

    public void appendLog(String log, String type) {
        // quote() escapes both values, and String.valueOf turns null into the text "null". The
        // time is the device's local clock in day/month/year hours:minutes:seconds format. Like
        // every sendMsg call, the entry is lost when the socket is not open.
        sendMsg("{\"type\":" + JSONObject.quote(String.valueOf(type)) + ",\"time\":\"" + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(new Date()) + "\",\"data\":" + JSONObject.quote(String.valueOf(log)) + "}");
    }

    public void checkAndUpload() {
        System.err.println("uploadstatus: checkAndUpload");
        AppDatabase db = AppDatabase.getAppDatabase(WSApiClientService.this);
        // The Room query and the uploads both run on the io scheduler. Each ready call gets its
        // own CallUploader. A failed query is only logged, and the Disposable is not kept.
        db.phoneCallDao().getReadyToSend().subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new SingleObserver<List<PhoneCall>>() {
            @Override
            public void onSubscribe(@io.reactivex.rxjava3.annotations.NonNull Disposable d) {
                System.err.println("Debug checkandupload: subscribed ");
            }

            @Override
            public void onSuccess(@io.reactivex.rxjava3.annotations.NonNull List<PhoneCall> phoneCalls) {
                System.err.println("Debug checkandupload: success. PhoneCalls " + phoneCalls);
                for (PhoneCall phoneCall : phoneCalls) {
                    new CallUploader(getApplicationContext(), phoneCall).upload();
                }
            }

            @Override
            public void onError(@io.reactivex.rxjava3.annotations.NonNull Throwable e) {
                System.err.println("Debug checkandupload: error");
            }
        });
    }

    /**
     * Enables the receiver declared in the manifest for the lifetime of the service. onDestroy
     * disables it again. DONT_KILL_APP keeps the process alive while the state changes.
     */
    private void enablePhoneStateReceiver() {
        if (isLogout) {
            return;
        }
        System.err.println("callinformation: enable");
        getApplicationContext().getPackageManager().setComponentEnabledSetting(new ComponentName(getApplicationContext(), PhoneStateReceiverAndroidApi.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    private void disablePhoneStateReceiver() {
        getApplicationContext().getPackageManager().setComponentEnabledSetting(new ComponentName(getApplicationContext(), PhoneStateReceiverAndroidApi.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
    }

    /**
     * LOGOUT is sent before the client is closed because sendMsg needs an open socket. isLogout
     * then permanently blocks restarts and receiver re-enabling for this instance. The method does
     * not stop the service itself.
     */
    public void logout() {
        isLogout = true;
        System.err.println("debug logout");
        loggedIn = false;
        sendMsg("{\"type\":\"LOGOUT\"}");
        if (notificationManager != null) {
            notificationManager.cancel(NOTIFICATION_ID);
            notificationManager.cancelAll();
        }
        if (client != null) {
            client.close();
        }
        mHandler.removeCallbacks(heartBeatRunnable);
        WorkManager.getInstance(this).cancelUniqueWork(PING_WORK);
    }

    private void setDisconnectedNotification() {
        // Resets both counts to "-" by passing the same shape that updateNotification expects from
        // the server.
        JSONObject connectInfo = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("planned_calls", "-");
            data.put("missed_calls", "-");
            connectInfo.put("data", data);
            updateNotification(connectInfo);

            JSONObject myObj = new JSONObject();
            myObj.put("Command", "CreateNewUser");
            JSONObject user = new JSONObject();
            user.put("FirstName", "John");
            user.put("LastName", "Reese");
            myObj.put("User", user);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Worked cases: {"type":"STATUS","status":"BUSY"} sets "BUSY". {"type":"ON_CALL"} sets
     * "ON_CALL". A STATUS message without a status field sets "unknown". Any unsupported type,
     * including "unknown" from an unparsable message, leaves lastStatus unchanged.
     */
    private void setLastStatus(JSONObject msg) {
        String type = getType(msg);
        List<String> supportedWSResponses = Arrays.asList("WAITING_FOR_CALL", "WAITING_FOR_CALL_PICK_UP", "ON_CALL", "ON_OLD_CALL", "SET_PHONECALL", "STATUS");
        if (supportedWSResponses.contains(type)) {
            if (type.equals("STATUS")) {
                lastStatus = getStatus(msg);
            } else {
                lastStatus = type;
            }
        }
    }

    private String getStatus(JSONObject msg) {
        try {
            return msg.getString("status");
        } catch (JSONException e) {
            return "unknown";
        }
    }

    private JSONObject stringToJSON(String msg) {
        try {
            return new JSONObject(msg);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private String getType(JSONObject msg) {
        try {
            return msg.getString("type");
        } catch (JSONException e) {
            return "unknown";
        }
    }
    /**
     * Clients bound in the same process call getService to reach this instance directly, for
     * example to read lastStatus or call sendMsg.
     */
    public class WSApiClientBinder extends Binder {
        public WSApiClientService getService() {
            return WSApiClientService.this;
        }
    }
}
