package io.callback24.Interfaces;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Text fields go as named multipart parts. The file part has no name in its annotation, so the
 * MultipartBody.Part passed in must carry its own form field name.
 */
public interface IUploadAPI {
    @Multipart
    @POST("/phone-calls/upload/")
    Call<ResponseBody> upload(
            @Part("call_id") RequestBody call_id,
            @Part("addition_time") RequestBody addition_time,
            @Part("type") RequestBody type,

            @Part("call_start_time") RequestBody callStartTime,
            @Part("call_end_time") RequestBody callEndTime,

            @Part("user_id") RequestBody user_id,
            @Part("phone_num") RequestBody phone_num,
            @Part("contact_name") RequestBody contactName,
            @Part("token") RequestBody token,

            @Part MultipartBody.Part file);

    // Tells the server whether call recording is on ("true"/"false")
    @Multipart
    @POST("/phone-calls/recording-status/")
    Call<ResponseBody> recordingStatus(
            @Part("token") RequestBody token,
            @Part("enabled") RequestBody enabled);
}
