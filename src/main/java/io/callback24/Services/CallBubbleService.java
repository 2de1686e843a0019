package io.callback24.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import io.callback24.Activities.MainActivity;
import io.callback24.databinding.BubuleLayoutBinding;

/**
 * Shows the call bubble over other apps while a call handed over by the server runs. Tapping it
 * brings the app back. It goes when the call ends ("ended" in the "CallState" preferences) or the
 * service stops.
 */
public class CallBubbleService extends Service {
    private WindowManager windowManager;
    private View bubble;
    private SharedPreferences callState;

    // Kept in a field: the preferences hold their listeners weakly.
    private final SharedPreferences.OnSharedPreferenceChangeListener callStateListener = (prefs, key) -> {
        if ("ended".equals(key) && prefs.getBoolean("ended", true)) {
            stopSelf();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        callState = getSharedPreferences("CallState", Context.MODE_PRIVATE);
        // No bubble without the overlay permission, or when the call is already over.
        boolean canDraw = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this);
        if (!canDraw || callState.getBoolean("ended", true)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        if (bubble == null) {
            showBubble();
            callState.registerOnSharedPreferenceChangeListener(callStateListener);
        }
        return START_NOT_STICKY;
    }

    private void showBubble() {
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.START;

        bubble = BubuleLayoutBinding.inflate(LayoutInflater.from(this)).getRoot();
        bubble.setOnClickListener(v -> startActivity(new Intent(this, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)));

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        windowManager.addView(bubble, params);
    }

    @Override
    public void onDestroy() {
        if (callState != null) {
            callState.unregisterOnSharedPreferenceChangeListener(callStateListener);
        }
        if (bubble != null) {
            windowManager.removeView(bubble);
            bubble = null;
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
