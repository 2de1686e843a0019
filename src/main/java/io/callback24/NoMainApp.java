/*
 * Full-screen view whose single button asks the background socket to end the current call, then
 * closes itself.
 */
package io.callback24;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

public class NoMainApp extends AppCompatActivity {

    Button endCall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_no_main_app);

        endCall = findViewById(R.id.endNoMainCall);

        endCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the same PHONECALL_END message as the end call button in MainActivity.
                BackgroundService.ws.send("{\"type\":\"PHONECALL_END\"}");
                finish();
            }
        });
    }


}
