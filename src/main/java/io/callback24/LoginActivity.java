/*
 * Login screen that first asks for the runtime permissions the app needs, then signs the user in
 * with a Volley JSON POST. The remembered credentials, the remember and autostart flags, and later
 * the user id and user JSON are kept in private shared preferences, which MainActivity and Logout
 * read back. A stored autoLogin flag makes onCreate log in at once with the saved email and
 * password. The Firebase token goes into Common.currentToken and the deviceToken preferences, and
 * is sent with each login. On status 1 the user data is saved, MainActivity starts and this screen
 * finishes; otherwise the button is enabled again.
 */
package io.callback24;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.firebase.iid.FirebaseInstanceId;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    /**
     * Request code for LIST_PERMISSIONS, matched in onRequestPermissionsResult.
     */
    static final private int PERMISSSIONS_REQUEST_CODE = 101;
    private static final String[] LIST_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE
    };

    //Volley
    String login_url = "https://app.example/Users/applogin";
    Context context;
    String emailText;
    String passwordText;

    //UI elements
    EditText email;
    EditText password;
    Button loginBtn;
    CheckBox rememberMe;
    TextView createAccount;
    CheckBox autoStart;

    //Prefs
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    //Progress view
    View mProgressView;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean allPermissonsGranted;
        switch (requestCode) {
            // Codes 1 and 2 only report with a toast whether the call or phone-state permission is
            // now granted; nothing else follows.
            case 1:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (checkSelfPermission(android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), "grantCall", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "NoCall", Toast.LENGTH_SHORT).show();
                    }
                }
                return;

            case 2:
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        Toast.makeText(getApplicationContext(), "grantPhoneState", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "NoGrantPhoneState", Toast.LENGTH_SHORT).show();
                    }
                }

                return;
            case PERMISSSIONS_REQUEST_CODE:
                // Any denied permission that can still show a rationale makes the whole list be
                // requested again. The dialog therefore returns until each permission is granted
                // or blocked for good.
                allPermissonsGranted = true;
                // A permission denied with "never ask again" shows no rationale and is not asked
                // again, as the request would be denied at once, over and over.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED && shouldShowRequestPermissionRationale(permissions[i]))
                        allPermissonsGranted = false;
                }

                if(!allPermissonsGranted)
                    requestPermissions(LIST_PERMISSIONS);

                break;
        }

       super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * Runtime permission requests exist only from Android 6.0 (M). On older versions permissions
     * are granted at install time, so nothing is asked.
     */
    private void requestPermissions(String[] permissions){

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermissions(permissions,PERMISSSIONS_REQUEST_CODE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        prefs = getSharedPreferences("UserLoginData", Context.MODE_PRIVATE);
        prefs.getString("id", null);
        // True only when the user last logged in with remember me checked; the saved email and
        // password are then used for an automatic login further down.
        boolean autoLog = prefs.getBoolean("autoLogin", false);
        emailText = prefs.getString("login",null);
        passwordText = prefs.getString("password",null);


        setContentView(R.layout.activity_login);
        // Set before any login because LastCallData reads the token from here for uploads. It may
        // be null while Firebase has not yet issued one.
        Common.currentToken = FirebaseInstanceId.getInstance().getToken();


        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        loginBtn = findViewById(R.id.email_sign_in_button);
        rememberMe = findViewById(R.id.rememberMe);
        mProgressView = findViewById(R.id.login_progress);
        createAccount = findViewById(R.id.createAccountBtn);
        autoStart = findViewById(R.id.autoStart);
        context = this;

        // Asked before the automatic login, and the login does not wait for the user's answer.
        requestPermissions(LIST_PERMISSIONS);

        // Runs before the fields below are filled in. The Volley response arrives later on the
        // main thread, after onCreate has finished.
        if(autoLog){
            login(emailText,passwordText);
        }

        // MainActivity reads this token back from the deviceToken preferences.
        SharedPreferences prefsToken = getSharedPreferences("deviceToken", MODE_PRIVATE);
        editor = prefsToken.edit();

        editor.putString("Token", Common.currentToken);
        editor.apply();

        if(prefs.getBoolean("autoStart",false)){
            autoStart.setChecked(true);
        }

        // Both values exist only when remember me was checked, so the box is checked again to
        // match.
        if(emailText != null && passwordText != null){
            email.setText(emailText);
            password.setText(passwordText);
            rememberMe.setChecked(true);
        }

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays disabled until a response or error arrives, so a second request
                // cannot be started meanwhile.
                mProgressView.setVisibility(View.VISIBLE);
                 loginBtn.setEnabled(false);
                emailText = email.getText().toString();
                passwordText = password.getText().toString();

                SharedPreferences.Editor editor = getSharedPreferences("UserLoginData",Context.MODE_PRIVATE).edit();

                // Unchecking clears the saved email and password and turns off automatic login for
                // the next start.
                if(rememberMe.isChecked()){
                    editor.putString("login",emailText);
                    editor.putString("password",passwordText);
                    editor.putBoolean("autoLogin",true);
                    editor.apply();
                }else{
                    editor.putString("login",null);
                    editor.putString("password",null);
                    editor.putBoolean("autoLogin",false);
                    editor.apply();
                }
                // Stored in UserLoginData so the box is restored the next time this screen opens.
                if(autoStart.isChecked()){
                    editor.putBoolean("autoStart",true);
                    editor.apply();
                }else{
                    editor.putBoolean("autoStart",false);
                    editor.apply();
                }

                login(emailText,passwordText);
            }
        });

        createAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/users/register"));
                startActivity(browserIntent);
            }
        });
    }

    /**
     * Saves the user id, which Logout sends to the server, and the full user JSON, which
     * MainActivity shows, then replaces this screen with MainActivity. A response without a user
     * object or id ends in the catch, which only resets the button and the spinner.
     */
    void openMain(JSONObject response){

        SharedPreferences.Editor editor = getSharedPreferences("UserLoginData",Context.MODE_PRIVATE).edit();
        try {
            editor.putString("id", response.getJSONObject("user").getString("id"));
            editor.apply();

            editor = getSharedPreferences("UserData",Context.MODE_PRIVATE).edit();
            editor.putString("userDataJSON", response.getJSONObject("user").toString());
            editor.apply();

            Intent myIntent = new Intent(context, MainActivity.class);
            context.startActivity(myIntent);
            mProgressView.setVisibility(View.GONE);
            finish();
        } catch (JSONException e) {
            loginBtn.setEnabled(true);
            mProgressView.setVisibility(View.GONE);
            e.printStackTrace();
        }

    }

    /**
     * Builds the JSON body from the given email and password plus the current Firebase token, and
     * queues it on the shared Volley queue. Only a status of 1 opens the main screen.
     */
    public void login(final String email, final String password){

        JSONObject request = new JSONObject();
        try {
            request.put("email", email);
            request.put("password", password);
            request.put("token", FirebaseInstanceId.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsObjectRequest = new JsonObjectRequest(Request.Method.POST, login_url,request,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {

                            Log.e("eeeeeee ", response.toString());
                            Log.i("User", response.toString());

                            if(response.getInt("status") == 1){
                                openMain(response);

                            }else{

                                // A rejected login shows the server's message and lets the user
                                // try again.
                                loginBtn.setEnabled(true);
                                Toast.makeText(getApplicationContext(), response.getString("message"),Toast.LENGTH_SHORT).show();
                                mProgressView.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                          loginBtn.setEnabled(true);
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
               // A network or HTTP error only resets the form and shows the check-internet
               // message.
               loginBtn.setEnabled(true);
                Log.e("eeeeeee ", error.toString());
                Toast.makeText(context, R.string.checkInternet,Toast.LENGTH_SHORT).show();
                mProgressView.setVisibility(View.GONE);

            }
        });


        MySingleton.getInstance(context).addToRequestQueue(jsObjectRequest);

    }



    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }
}
