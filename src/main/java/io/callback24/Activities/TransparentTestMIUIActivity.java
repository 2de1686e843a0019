/*
 * Reports that it could be started by sending a "MainActivity" broadcast whose
 * activityCanBeStartedFromBackground extra is true, then finishes at once.
 */
package io.callback24.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.callback24.R;

public class TransparentTestMIUIActivity extends Activity {
    static String INTENT_NAME_RESULT = "activityCanBeStartedFromBackground";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_transparent);
        Intent intentResult = new Intent("MainActivity");
        intentResult.putExtra(INTENT_NAME_RESULT, true);
        sendBroadcast(intentResult);
        finish();
    }
}
