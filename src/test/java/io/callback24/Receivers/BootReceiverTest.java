/*
 * Checks that a BOOT_COMPLETED broadcast starts WSApiClientService only when the Settings
 * preferences hold isLoggedIn as true. The first broadcast, sent before the flag is stored, must
 * start no service at all.
 */
package io.callback24.Receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import io.callback24.Services.WSApiClientService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {

    @Test
    public void bootStartsTheServiceForALoggedInUserOnly() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());

        // Mode 0 is MODE_PRIVATE. apply updates the in-memory preferences at once, so the next
        // broadcast already sees the flag.
        app.getSharedPreferences("Settings", 0).edit().putBoolean("isLoggedIn", true).apply();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WSApiClientService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
