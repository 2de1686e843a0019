/*
 * Checks and requests the runtime permissions for phone state, contacts, calls and the call log,
 * plus the right to draw over other apps. requestPermissions explains them in a full-screen dialog
 * that is shown only while something is missing. Its button asks for the given permissions and, if
 * overlays are still not allowed, opens the system overlay settings screen. Below Android M the
 * checks return true and requestPermissions does nothing, since those versions grant permissions
 * at install.
 */
package io.callback24.Others;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import io.callback24.CommonClass;
import io.callback24.R;

public class Permissions {
    /**
     * Sent with the request so the activity's result callback can tell this answer apart.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 101;
    public static final String[] LIST_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG
    };
    /**
     * Set to true when the overlay settings screen is opened; nothing here resets it.
     */
    public static boolean isShowingOverlaySettings = false;

    public static boolean hasAccessToDrawOverLays(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(c);
        }
        return true;
    }

    public static boolean hasAccessToCallLog(Context c) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = c.checkSelfPermission(Manifest.permission.READ_CALL_LOG);
            return result == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }

    public static void requestPermissions(final String[] permissions, final Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final Dialog dialog = new Dialog(activity, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
            // Back presses don't close the dialog; only the grant button does.
            dialog.setCancelable(false);
            final View v = activity.getLayoutInflater().inflate(R.layout.layout_permissions_info, null);
            final View lockscreenPresentation = v.findViewById(R.id.img_layout_permissions_info_lockscreen);
            final View lockTitle = v.findViewById(R.id.tvLockScreenShortDecription);
            final View lockDescription = v.findViewById(R.id.layout_permissions_info_textView_lockscreen);
            final View backgroundPresentation = v.findViewById(R.id.img_layout_permissions_info_background_windows);
            final View backgroundDescription = v.findViewById(R.id.layout_permissions_info_textView_background_windows);
            final View backgroundDescriptionTitle = v.findViewById(R.id.tvBackgroundWindowsShortDescription);
            // The lock-screen and background-window sections are shown only on MIUI devices.
            if (!CommonClass.isDeviceMIUI()) {
                lockscreenPresentation.setVisibility(View.GONE);
                lockTitle.setVisibility(View.GONE);
                lockDescription.setVisibility(View.GONE);
                backgroundPresentation.setVisibility(View.GONE);
                backgroundDescription.setVisibility(View.GONE);
                backgroundDescriptionTitle.setVisibility(View.GONE);
            }
            final Button grantButton = v.findViewById(R.id.layout_permissions_info_button_grant);
            grantButton.setOnClickListener(v1 -> {
                // Asks for the caller's array, while the check that decides whether to show the
                // dialog uses LIST_PERMISSIONS.
                activity.requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
                if (!Settings.canDrawOverlays(activity)) {
                    Intent overlay = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                    // Request code 0 keeps this result apart from PERMISSIONS_REQUEST_CODE.
                    activity.startActivityForResult(overlay, 0);
                    isShowingOverlaySettings = true;
                }
                dialog.cancel();
            });

            dialog.setContentView(v);
            boolean granted = true;
            // The dialog is built on every call but shown only when a listed permission is denied
            // or overlays are not allowed.
            for (String s : LIST_PERMISSIONS) {
                if (activity.checkSelfPermission(s) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (!granted || !Settings.canDrawOverlays(activity)) {
                dialog.show();
            }
        }
    }
}
