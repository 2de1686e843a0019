/*
 * Loads the newest row of the "calls" table into public fields, then uploads that row's recording
 * and metadata as one multipart request. The constructor does all the reading, so the fields are
 * ready once it returns. upload() must come after it and needs file to be set, which happens only
 * when the row has a non-empty file name. When the server answers with status 1, the file and the
 * same row are deleted and a "runMethod" broadcast carrying the method name checkAndUpload is
 * sent. The helper and database fields are static, so each new instance replaces those of the one
 * before.
 */
package io.callback24;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import io.callback24.Interfaces.IUploadAPI;
import io.callback24.Others.ServiceGenerator;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LastCallData {
    public String fileName, phoneNumber, callId, callEndTime, callStartTime, callAdditionTime, contactName;
    public int duration, callType, userId;
    public File file;
    private Context context;
    private static DBHelper dbHelper;
    private static SQLiteDatabase db;
    private String filePath;
    /**
     * Id of the row read at construction; delete() removes exactly this row.
     */
    private int rowId;

    public LastCallData(Context c){
        context = c;
        filePath = DBHelper.DEFAULT_AUDIORECORDINGS_PATH;
        getLastAudioRecord(context);
    }

    private void getLastAudioRecord(Context context){
        dbHelper =  new DBHelper(context, filePath);
        db = dbHelper.getWritableDatabase();
        try {
            // Sorted ascending by id, so after moveToLast the cursor sits on the row with the
            // highest id. On an empty table moveToLast fails and the first getInt throws; the
            // catch below swallows that and leaves every field at its default.
            Cursor c = db.query("calls", null, null, null, null, null, " id ASC");

            c.moveToLast();

            rowId = c.getInt(c
                    .getColumnIndex("id"));
            fileName = c.getString(c
                    .getColumnIndex("file_name"));
            callId = c.getString(c
                    .getColumnIndex("conversation_id"));
            userId = c.getInt(c
                    .getColumnIndex("user_id"));

            callStartTime = c.getString(c
                    .getColumnIndex("date"));

            duration = c.getInt(c
                    .getColumnIndex("duration"));

            callType = c.getInt(c
                    .getColumnIndex("call_type"));

            // No separate addition time is read; the start time is sent in its place.
            callAdditionTime = callStartTime;

            phoneNumber = c.getString(c
                    .getColumnIndex("phone_nr"));

            contactName = c.getString(c
                    .getColumnIndex("name"));
            c.close();

            // Computed after the cursor is closed, since it needs only the two values already
            // copied out.
            callEndTime = getCallEndTime(callStartTime, duration);

            boolean isGoodName = false;
            // A null or empty file name leaves file null and sets fileName to null, so there is no
            // recording to send and delete() does nothing.
            if(fileName != null && fileName.length() > 0){
                file = new File(filePath + fileName);
                isGoodName = true;
                Log.i("LastAudio: ", fileName);
            }

            if(!isGoodName)
                fileName = null;


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Adds duration seconds to a start time in dd-MM-yyyy HH:mm:ss form and returns the result in
     * the same form. Calendar carries any overflow into the next minute, hour or day, so 23:59:30
     * plus 45 seconds gives 00:00:15 of the following day. A null or empty start gives an empty
     * string.
     */
    String getCallEndTime( String callStartTime, int duration){
        if(callStartTime != null && callStartTime.length() > 0){

            Date startDate = null;
            try {
                startDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(callStartTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar cal = Calendar.getInstance();
            cal.setTime(startDate);
            cal.add(Calendar.SECOND, duration);

            return new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(cal.getTime());

        }else{
            return "";
        }
    }

    /**
     * Called only after a successful upload. It removes the recording file if it still exists,
     * deletes the row and closes the shared database, so this instance must not use db afterwards.
     */
    private void delete(){
        if(fileName != null){
            File file = new File(filePath + fileName);

            if(file.exists())
                file.delete();

            // The row read at construction, not the newest one: a call may be stored meanwhile.
            db.execSQL("DELETE FROM calls WHERE id = ?;", new Object[]{rowId});

            db.close();
        }
    }

    private String getToken(){
        return Common.currentToken;
    }

    /**
     * Replaces null values with defaults ("-1" for callId, empty strings for the addition time,
     * number, name and token) so every form part gets a body, then sends the request
     * asynchronously.
     */
    public void upload() {
        if(callId == null)
            callId = "-1";

        if(callAdditionTime == null)
            callAdditionTime = "";

        Log.i("Tokennn: ", getToken() != null ? "present" : "missing");




        IUploadAPI service = ServiceGenerator.createService(IUploadAPI.class);

        // The recording goes under the part name call_rec_link with its own file name; the other
        // values travel as plain form fields.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Part body = MultipartBody.Part.createFormData("call_rec_link", file.getName(), requestFile);



        RequestBody id = RequestBody.create(MultipartBody.FORM, callId);

        RequestBody addTime = RequestBody.create(MultipartBody.FORM, callAdditionTime);

        RequestBody type  = RequestBody.create(MultipartBody.FORM, String.valueOf(callType));

        RequestBody user  = RequestBody.create(MultipartBody.FORM, String.valueOf(userId));

        RequestBody callStart  = RequestBody.create(MultipartBody.FORM, callStartTime);

        RequestBody callEnd  = RequestBody.create(MultipartBody.FORM, callEndTime);

        if(phoneNumber == null)
            phoneNumber = "";

        RequestBody phoneNum  = RequestBody.create(MultipartBody.FORM, phoneNumber);

        if(contactName == null)
            contactName = "";

        RequestBody contactNam  = RequestBody.create(MultipartBody.FORM, contactName);

        RequestBody token  = RequestBody.create(MultipartBody.FORM, getToken() != null ? getToken() : "");


        // The argument order must match the parameter order declared in IUploadAPI.
        Call<ResponseBody> call = service.upload(id, addTime, type, callStart, callEnd, user,phoneNum, contactNam, token,body);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // An error status brings no body; the row stays for a later upload.
                if(response.body() == null)
                    return;

                try {
                    String s = response.body().string();
                    Log.v("Upload", "success: " + (s));

                    JSONObject jsonObject = new JSONObject(s);
                    // The status arrives as a string and is parsed before the comparison; any
                    // other value keeps both the file and the row.
                    if(Integer.valueOf(jsonObject.getString("status")) == 1){
                        Log.v("Upload", "success: " + ("success"));
                        delete();
                        // Sent only after delete(), so whatever handles checkAndUpload no longer
                        // sees this row.
                        context.sendBroadcast(new Intent("runMethod").putExtra("method", "checkAndUpload"));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Upload error:", t.getMessage());
            }
        });
    }
}
