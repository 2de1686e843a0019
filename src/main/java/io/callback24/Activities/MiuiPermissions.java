/*
 * Shows one button that opens the MIUI background settings through
 * CommonClass.displaySettingsMIUIBackground and then closes this screen; LoginActivity starts it
 * on first run on MIUI devices.
 */
package io.callback24.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import io.callback24.CommonClass;
import io.callback24.R;

public class MiuiPermissions extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_miui_permissions);

        Button buttonGoToPermissions = findViewById(R.id.miui_go_to_permissions);
        buttonGoToPermissions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonClass.displaySettingsMIUIBackground(getApplicationContext());
                finish();
            }
        });
    }
}
