package io.callback24.Receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import io.callback24.Services.WSApiClientService;

/**
 * After a boot it starts the socket service again for a logged-in user. It also plays the short
 * sound of a call handed over by the server.
 */
public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        boolean loggedIn = context.getSharedPreferences("Settings", Context.MODE_PRIVATE).getBoolean("isLoggedIn", false);
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction()) && loggedIn) {
            // From API 26 a receiver in the background may start only a foreground service; the
            // service calls startForeground in onStartCommand.
            ContextCompat.startForegroundService(context, new Intent(context, WSApiClientService.class));
        }
    }

    public static void playSound(Context context) {
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Ringtone ringtone = RingtoneManager.getRingtone(context, uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
