/*
 * Reports the app's permission and system-setting state, plus the live state of
 * WSApiClientService, and shows it all in a status dialog that refreshes itself. The synchronous
 * getters read runtime permissions, overlay, auto-revoke, battery-optimisation and work-hours
 * flags. Each getter reports true on Android versions too old to have that feature. The service
 * values arrive asynchronously: each request binds to WSApiClientService, reads one field from the
 * bound instance, hands it to a PermissionsStatusListener callback and then unbinds. updateInfo
 * combines both kinds of value, so the websocket and last-status rows fill in only after their
 * bindings connect.
 */
package io.callback24.Others;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.callback24.R;
import io.callback24.Services.WSApiClientService;

public class PermissionsStatus {
    /**
     * Last bound service instance, written by every binding callback and read only inside those
     * callbacks; it stays null until the first connection arrives.
     */
    WSApiClientService wsApiClientService;
    /**
     * Context behind every permission check, service binding, resource lookup and the dialog;
     * every bindService and unbindService pair here goes through this same object.
     */
    Context mContext;

    /**
     * BIND_AUTO_CREATE starts the service if it is not running. This binding only fills
     * wsApiClientService and is released once it has.
     */
    public PermissionsStatus(Context context) {
        this.mContext = context;
        Intent intent = new Intent(context, WSApiClientService.class);
        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                WSApiClientService.WSApiClientBinder binder = (WSApiClientService.WSApiClientBinder) iBinder;
                wsApiClientService = binder.getService();
                mContext.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

    }

    /**
     * Asks the service whether its websocket client is open and reports the answer through
     * listener.onWebsocketStatusResult once the binding connects, on the main thread. The method
     * itself returns before that happens.
     */
    public void getWebsocketStatus(PermissionsStatusListener listener) {
        Intent intent = new Intent(this.mContext, WSApiClientService.class);
        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                WSApiClientService.WSApiClientBinder binder = (WSApiClientService.WSApiClientBinder) iBinder;
                wsApiClientService = binder.getService();

                // The value is read while the service is still bound; the unbind comes after the
                // callback, so the listener runs while the connection is held.
                listener.onWebsocketStatusResult(wsApiClientService.client.isOpen());

                mContext.unbindService(this);

            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };

        this.mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Every runtime-permission getter from here to getReadPhoneStatePermission delegates to
     * checkPermission, so all of them count as granted below Android M.
     */
    public boolean getCallLogPermission() {
        return checkPermission(Manifest.permission.READ_CALL_LOG);
    }

    public boolean getPhonePermission() {
        return checkPermission(Manifest.permission.CALL_PHONE);
    }

    public boolean getReadContactPermission() {
        return checkPermission(Manifest.permission.READ_CONTACTS);
    }

    public boolean getMicrophonePermission() {
        return checkPermission(Manifest.permission.RECORD_AUDIO);
    }

    public boolean getReadPhoneStatePermission() {
        return checkPermission(Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU); earlier versions
     * need no grant, so true is returned.
     */
    public boolean getNotificationsPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return checkPermission(Manifest.permission.POST_NOTIFICATIONS);
        }

        return true;
    }

    /**
     * Permission to draw over other apps; before Android M this was granted at install time, so
     * the result is true.
     */
    public boolean getShowOnTopPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(this.mContext);
        }

        return true;
    }


    /**
     * True when the app is exempt from Android R's automatic revoking of permissions for unused
     * apps; earlier versions have no such revoking, so they report true.
     */
    public boolean getDeleteUnusedPermissionsStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return this.mContext.getPackageManager().isAutoRevokeWhitelisted();
        }

        return true;
    }

    /**
     * True when the app is exempt from battery optimisations; the check exists only from Android
     * M, so older versions report true.
     */
    public boolean getBatteryStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PowerManager pwm = (PowerManager) this.mContext.getSystemService(Context.POWER_SERVICE);
            if (pwm.isIgnoringBatteryOptimizations(this.mContext.getPackageName())) {
                return true;
            } else {
                return false;
            }

        } else {
            return true;
        }
    }

    /**
     * Same bind, read and unbind sequence as getWebsocketStatus, but it delivers the service's
     * lastStatus string through onLastStatusResult.
     */
    public void getStatus(PermissionsStatusListener listener) {
        Intent intent = new Intent(this.mContext, WSApiClientService.class);
        ServiceConnection serviceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                WSApiClientService.WSApiClientBinder binder = (WSApiClientService.WSApiClientBinder) iBinder;
                wsApiClientService = binder.getService();

                listener.onLastStatusResult(wsApiClientService.lastStatus);

                mContext.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
            }
        };

        this.mContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Shown in the dialog's working-hours row; the decision itself is made in Access.isUserWork.
     */
    public boolean getWorkHoursPermissions() {
        return Access.isUserWork(this.mContext);
    }

    /**
     * Below Android M, permissions were granted at install, so the answer is true. Otherwise the
     * result comes from comparing checkSelfPermission with PERMISSION_GRANTED.
     */
    private boolean checkPermission(String permissionName) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        return this.mContext.checkSelfPermission(permissionName) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The dialog refreshes every 500 ms and on tap. The periodic refresh is removed in the cancel
     * listener, and stops by itself once the dialog's window is gone.
     */
    public void showDialog() {
        // The dialog is built from mContext, so showing it needs a context that can host windows,
        // such as an Activity.
        Dialog statusDialog = new Dialog(mContext);

        View dialogView = View.inflate(mContext, R.layout.dialog_status, null);

        // Fills every row before the first show so the dialog never opens blank; the tap listener
        // lets the user force an extra refresh.
        updateInfo(dialogView);

        dialogView.setOnClickListener((view) -> {
            updateInfo(dialogView);
        });

        // new Handler() binds to the calling thread's Looper, so showDialog must run on a thread
        // that has one, normally the main thread, where updateInfo may touch views.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Once the dialog's window is gone, e.g. with its destroyed screen, the refresh
                // stops.
                if (!dialogView.isAttachedToWindow()) return;
                updateInfo(dialogView);
                handler.postDelayed(this, 500);
            }
        };

        // The first refresh is scheduled 500 ms out because updateInfo has just run; after that,
        // each run re-posts itself.
        handler.postDelayed(runnable, 500);

        // Cancelling by back press or an outside tap stops the loop here; other ways of closing
        // rely on the attachment check inside run.
        statusDialog.setOnCancelListener(dialogInterface -> {
            handler.removeCallbacks(runnable);
        });

        statusDialog.setContentView(dialogView);

        statusDialog.show();
    }

    /**
     * Re-reads every status and writes it into the dialog's rows. Each call also starts two
     * service bindings, so every 500 ms tick binds and unbinds the service twice. The websocket
     * and status rows change later, inside their callbacks.
     */
    private void updateInfo(View dialogView) {
        TextView tv_phone_permission_value = dialogView.findViewById(R.id.tv_phone_permission_value);
        TextView tv_call_log_permission_value = dialogView.findViewById(R.id.tv_call_log_permission_value);
        TextView tv_contact_permission_value = dialogView.findViewById(R.id.tv_contact_permission_value);
        TextView tv_notification_permission_value = dialogView.findViewById(R.id.tv_notification_permission_value);
        TextView tv_show_on_top_permission_value = dialogView.findViewById(R.id.tv_show_on_top_permission_value);
        TextView tv_delete_unused_value = dialogView.findViewById(R.id.tv_delete_unused_value);
        TextView tv_battery_saving_value = dialogView.findViewById(R.id.tv_battery_saving_value);
        TextView tv_websocket_connection_status_value = dialogView.findViewById(R.id.tv_websocket_connection_status_value);
        TextView tv_working_hours_permission_value = dialogView.findViewById(R.id.tv_working_hours_value);
        TextView tv_status = dialogView.findViewById(R.id.tv_status_value);
        TextView tv_version = dialogView.findViewById(R.id.tv_version_value);
        TextView tv_system = dialogView.findViewById(R.id.tv_system_value);
        TextView tv_micro_value = dialogView.findViewById(R.id.tv_micro_value);

        // Each boolean row gets yes/no text and a green or red colour through setTextViewByBool.
        setTextViewByBool(tv_phone_permission_value, getPhonePermission());
        setTextViewByBool(tv_call_log_permission_value, getCallLogPermission());
        setTextViewByBool(tv_contact_permission_value, getReadContactPermission());
        setTextViewByBool(tv_notification_permission_value, getNotificationsPermission());
        setTextViewByBool(tv_micro_value, getMicrophonePermission());
        setTextViewByBool(tv_show_on_top_permission_value, getShowOnTopPermission());
        setTextViewByBool(tv_delete_unused_value, getDeleteUnusedPermissionsStatus());
        setTextViewByBool(tv_battery_saving_value, this.getBatteryStatus());
        setTextViewByBool(tv_working_hours_permission_value, this.getWorkHoursPermissions());
        tv_working_hours_permission_value.setText(this.boolToText(this.getWorkHoursPermissions()));
        tv_version.setText(this.getAppVersion());
        // System row reads as "<manufacturer> <model> <release>", with the three parts joined by
        // single spaces.
        tv_system.setText(this.getManufacturer() + " " + this.getModel() + " " + this.getAndroidVersion());

        // Both callbacks capture this call's TextViews, so they still update the same dialog even
        // if they arrive after the next refresh has started.
        getWebsocketStatus(new PermissionsStatusListener() {
            @Override
            void onWebsocketStatusResult(boolean isWebsocket_open) {
                setTextViewByBool(tv_websocket_connection_status_value, isWebsocket_open);
            }
        });

        getStatus(new PermissionsStatusListener() {
            @Override
            void onLastStatusResult(String lastStatus) {
                tv_status.setText(lastStatus);
            }
        });
    }

    /**
     * Maps a flag to the localised yes or no string resource.
     */
    private String boolToText(boolean isTrue) {
        if (isTrue) {
            return mContext.getString(R.string.yes);
        }

        return mContext.getString(R.string.no);
    }

    /**
     * Green means granted or enabled and red means missing, for every boolean row in the dialog.
     */
    private void setTextViewByBool(TextView tv, boolean value) {
        tv.setText(boolToText(value));

        if (value) {
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.green));
        } else {
            tv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        }
    }

    private String getManufacturer() {
        return Build.MANUFACTURER;
    }

    private String getModel() {
        return Build.MODEL;
    }

    private String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Fixed text that appears as-is in the dialog's version row.
     */
    private String getAppVersion() {
        return "1.75(3)";
    }
}
