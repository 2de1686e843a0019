package io.callback24.Receivers;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import io.callback24.Activities.MainActivity;
import io.callback24.CommonClass;

/**
 * The two actions of the offline call notification: call back, and open the missing calls.
 */
public class OfflineReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (CommonClass.ACTION_CALL_OFFLINE.equals(intent.getAction())) {
            // The call is answered through the socket service, as the dashboard answers an old call.
            context.sendBroadcast(new Intent("runMethod")
                    .putExtra("method", "msg")
                    .putExtra("msg", "{\"type\":\"ANSWEAR_OLD_PHONECALL\",\"call_id\":" + intent.getIntExtra("call_id", 0) + "}"));

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(intent.getIntExtra("notify_id", 0));
            }
        } else if (CommonClass.ACTION_OPEN_MISSING_CALLS.equals(intent.getAction())) {
            // An open main screen switches to the missing calls and comes to the front; otherwise
            // the main screen starts on them.
            context.sendBroadcast(new Intent("openMissingCalls").setPackage(context.getPackageName()));
            context.startActivity(new Intent(context, MainActivity.class)
                    .setAction(CommonClass.ACTION_OPEN_MISSING_CALLS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        }
    }
}
