package io.callback24.Services;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/**
 * Does nothing itself: from Android 9 on, calls are recorded only while the user has switched this
 * service on (CommonClass.isAccessibilitySettingsOn).
 */
public class MyAccessibilityService extends AccessibilityService {

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
