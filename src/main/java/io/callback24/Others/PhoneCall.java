/*
 * Handles call-related websocket messages from WSApiClientService: posting offline call
 * notifications, placing outgoing calls, opening the incoming-call screen and broadcasting status
 * changes to in-app receivers. Call state is shared through two SharedPreferences files.
 * "CallState" holds an "ended" flag: startCall, accepted and acceptedOld clear it, finishCall sets
 * it, and isCallActive reads it. "callobject" keeps the JSON of the call last shown by setCall,
 * which busyNow reads back. Handlers that receive the service usually reply through it with an OK
 * message.
 */
package io.callback24.Others;

import android.Manifest;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;

import io.callback24.Activities.CallScreenActivity;
import io.callback24.CommonClass;
import io.callback24.R;
import io.callback24.Receivers.BootReceiver;
import io.callback24.Receivers.OfflineReceiver;
import io.callback24.Services.CallBubbleService;
import io.callback24.Services.WSApiClientService;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCall {
    /**
     * Posts a notification for a call request received while offline. Its "call back" action
     * carries the call id, and tapping it opens missed calls; both go to OfflineReceiver.
     * notification_id is both the notification id and the action's request code, so each
     * notification keeps its own call-back PendingIntent. The tap intent always uses request code
     * 0 and is shared.
     */
    public static void offlineCall(Context context, JSONObject jsonObject, int notification_id) {
        try {
            JSONObject call = jsonObject.getJSONObject("call");

            Intent callIntent = new Intent(context, OfflineReceiver.class);

            callIntent.setAction(CommonClass.ACTION_CALL_OFFLINE);
            callIntent.putExtra("notify_id", notification_id);
            callIntent.putExtra("call_id", call.getInt("id"));

            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
            // request code and action. Reusing a notification_id therefore points its call-back
            // button at the newest call_id.
            PendingIntent callOfflinePendingIntent = PendingIntent.getBroadcast(
                    context,
                    notification_id,
                    callIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            Intent openAppIntent = new Intent(context, OfflineReceiver.class);

            openAppIntent.setAction(CommonClass.ACTION_OPEN_MISSING_CALLS);

            PendingIntent openAppPendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    openAppIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
            );

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CommonClass.OFFLINE_NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(R.drawable.svg_app_icon)
                    .setContentTitle(context.getString(R.string.new_call_request))
                    .setAutoCancel(true)
                    .setContentIntent(openAppPendingIntent)
                    .setContentText(context.getString(R.string.new_call_request_more, call.getString("service_name"), call.getString("phone_num")))
                    .addAction(R.drawable.callback_icon, "call back", callOfflinePendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (notificationManager != null) {
                notificationManager.notify(notification_id, builder.build());
            }

        } catch (JSONException e) {
            // Any missing key (call, id, service_name, phone_num) lands here, so no notification
            // is posted.
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts "showCallStatus" for a finished call request. The name and status extras, and the
     * restriction to this package, are added only for REALISED or BUSY. Any parse failure drops
     * the broadcast silently.
     */
    public static void answerOldFailed(Context context, JSONObject jsonObject) {
        Intent showCallStatusIntent;
        try {
            JSONObject realisedBy = jsonObject.getJSONObject("realised_by");

            // The name is first_name and last_name joined by a space, e.g. "A" and "B" give "A B".
            String name = realisedBy.getString("first_name") + " " + realisedBy.getString("last_name");

            String status = jsonObject.getString("status");

            showCallStatusIntent = new Intent("showCallStatus");

            if (status.equals("REALISED") || status.equals("BUSY")) {
                showCallStatusIntent.putExtra("name", name);
                showCallStatusIntent.putExtra("status", status);
                showCallStatusIntent.setPackage(context.getPackageName());
            }

            context.sendBroadcast(showCallStatusIntent);

        } catch (Exception ignored) {

        }
    }

    /**
     * Places the outgoing call to the call's phone_num, marks CallState as not ended and replies
     * OK. callToClient is set first, even when the message has no call and the method returns
     * early without an OK.
     */
    public static void acceptedOld(Context context, JSONObject message, WSApiClientService wsApiClientService) {
        wsApiClientService.callToClient = true;

        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences("CallState", Context.MODE_PRIVATE).edit();

        JSONObject call;
        try {
            call = message.getJSONObject("call");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // ACTION_CALL dials directly, without the dialer confirmation step; FLAG_ACTIVITY_NEW_TASK
        // is needed because context may not be an Activity.
        Intent phoneCallIntent = new Intent(Intent.ACTION_CALL);
        String phone_num = "";
        try {
            phone_num = call.getString("phone_num");
            phoneCallIntent.setData(Uri.parse("tel:" + phone_num));
            phoneCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // With CALL_PHONE granted, the flag is written before the call starts. Otherwise the start
        // is attempted anyway, and the flag is written only if startActivity did not throw, which
        // ACTION_CALL does with a SecurityException when the permission is missing. A failed
        // attempt therefore leaves the stored state unchanged.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            sharedPreferences.putBoolean("ended", false);
            sharedPreferences.apply();
            context.startActivity(phoneCallIntent);
        } else {
            try {
                context.startActivity(phoneCallIntent);
                sharedPreferences.putBoolean("ended", false);
                sharedPreferences.apply();
            } catch (Exception e) {
            }
        }

        wsApiClientService.sendMsg("{\"type\":\"OK\"}");
    }

    /**
     * Does what acceptedOld does, plus the following: puts a simSlot extra of 0 on the call
     * intent, logs a failed start, stamps CurrentCall's start time, starts CallBubbleService,
     * broadcasts "changeCallStatus" within the package, and plays a sound after the OK reply.
     */
    public static void accepted(Context context, JSONObject message, WSApiClientService wsApiClientService) {
        wsApiClientService.callToClient = true;

        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences("CallState", Context.MODE_PRIVATE).edit();

        JSONObject call;
        try {
            call = message.getJSONObject("call");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        Intent phoneCallIntent = new Intent(Intent.ACTION_CALL);

        try {
            phoneCallIntent.setData(Uri.parse("tel:" + call.getString("phone_num")));
            phoneCallIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            phoneCallIntent.putExtra("simSlot", 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            sharedPreferences.putBoolean("ended", false);
            sharedPreferences.apply();
            context.startActivity(phoneCallIntent);
        } else {
            try {
                context.startActivity(phoneCallIntent);
                sharedPreferences.putBoolean("ended", false);
                sharedPreferences.apply();
            } catch (Exception e) {
                wsApiClientService.appendLog(e.toString() + " onMessage AcceptedPhoneCall StartCall", "EXCEPTION");
            }
        }

        // Stamped right after the start attempt, in milliseconds since the epoch.
        CurrentCall.getCurrentCall().callStartTime = System.currentTimeMillis();

        Intent bubbleIntent = new Intent(context, CallBubbleService.class);
        context.startService(bubbleIntent);

        Intent changeCallStatusIntent = new Intent("changeCallStatus");

        changeCallStatusIntent.setPackage(context.getPackageName());

        context.sendBroadcast(changeCallStatusIntent);

        wsApiClientService.sendMsg("{\"type\":\"OK\"}");

        BootReceiver.playSound(context);
    }

    /**
     * When no call is active, reports PHONECALL_END for the id that setCall stored; the OK reply
     * follows in every case. If nothing was stored, "{}" has no id, getString throws and the id
     * stays "0", which gives {"type":"PHONECALL_END","call_id":"0"}.
     */
    public static void busyNow(Context context, WSApiClientService wsApiClientService) {
        String phoneCallID = "0";

        SharedPreferences callConfig = context.getSharedPreferences("callobject", Context.MODE_PRIVATE);

        if (!PhoneCall.isCallActive(context)) {
            try {
                JSONObject phoneCall = new JSONObject(callConfig.getString("object", "{}"));
                phoneCallID = phoneCall.getString("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            wsApiClientService.sendMsg("{\"type\":\"PHONECALL_END\",\"call_id\":\"" + phoneCallID + "\"}");
        }

        wsApiClientService.sendMsg("{\"type\":\"OK\"}");
    }

    /**
     * Broadcasts "close" within the package, attaching the realising person's name and status only
     * for ACCEPT or REJECT, then replies OK. A message missing realised_by, either name or status
     * returns before anything is sent, OK included.
     */
    public static void cancelCall(Context context, JSONObject message, WSApiClientService wsApiClientService) {
        Intent closeIntent;
        String name;
        String status;

        try {
            JSONObject realisedBy = message.getJSONObject("realised_by");
            name = realisedBy.getString("first_name") + " " + realisedBy.getString("last_name");
            status = message.getString("status");
        } catch (Exception e) {
            return;
        }

            closeIntent = new Intent("close");

            if (status.equals("ACCEPT") || status.equals("REJECT")) {
                closeIntent.putExtra("name", name);
                closeIntent.putExtra("status", status);
            }

        closeIntent.setPackage(context.getPackageName());
        context.sendBroadcast(closeIntent);

        wsApiClientService.sendMsg("{\"type\":\"OK\"}");

    }

    /**
     * Takes an incoming call only when CurrentCall is idle. The call is stored in CurrentCall
     * before the Access.canShowCall check. If showing is allowed, the method opens the call
     * screen, saves the JSON under callobject/object for busyNow and replies OK. A busy
     * CurrentCall gets PHONE_BUSY; when showing is not allowed, no reply is sent, but the call
     * stays stored.
     */
    public static void setCall(Context context, JSONObject message, WSApiClientService wsApiClientService) {
        CurrentCall currentCall = CurrentCall.getCurrentCall();

        if (!currentCall.isActive()) {
            JSONObject callObject;

            try {
                callObject = message.getJSONObject("call");
                currentCall.setCurrentCall(callObject);
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }

            if (Access.canShowCall(context)) {
                openCallScreen(context, callObject, wsApiClientService);

                SharedPreferences sharedPreferences = context.getSharedPreferences("callobject", Context.MODE_PRIVATE);

                SharedPreferences.Editor callobject = sharedPreferences.edit();
                callobject.putString("object", callObject.toString());
                callobject.apply();

                wsApiClientService.sendMsg("{\"type\":\"OK\"}");
            }
        } else {
            wsApiClientService.sendMsg("{\"type\":\"PHONE_BUSY\"}");
        }
    }

    /**
     * Marks the call ended in CallState; isCallActive then depends only on the audio mode.
     */
    public static void finishCall(Context context) {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences("CallState", Context.MODE_PRIVATE).edit();

        sharedPreferences.putBoolean("ended", true);
        sharedPreferences.apply();
    }

    /**
     * Clears the ended flag, so isCallActive reports true until finishCall runs.
     */
    public static void startCall(Context context) {
        SharedPreferences.Editor sharedPreferences = context.getSharedPreferences("CallState", Context.MODE_PRIVATE).edit();

        sharedPreferences.putBoolean("ended", false);
        sharedPreferences.apply();
    }


    /**
     * True while the audio mode is MODE_IN_CALL; otherwise true when CallState's ended flag is
     * false. A missing flag defaults to ended, so a fresh install reports no call unless the audio
     * mode says otherwise.
     */
    public static boolean isCallActive(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("CallState", Context.MODE_PRIVATE);

        boolean endedCall = sharedPreferences.getBoolean("ended", true);

        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);

        if(audioManager != null && audioManager.getMode() == AudioManager.MODE_IN_CALL)
            return true;

        return !endedCall;
    }

    private static void openCallScreen(Context context, JSONObject callObject, WSApiClientService wsApiClientService) {
        Intent dialogIntent = new Intent(context, CallScreenActivity.class);
        // NEW_TASK lets a non-Activity context start the screen. Combined with MULTIPLE_TASK, it
        // opens a new task each time, and EXCLUDE_FROM_RECENTS keeps that task out of the recents
        // list.
        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        wsApiClientService.appendLog("START SHOW CALL SCREEN", "INFO");
        context.startActivity(dialogIntent);
    }
}
