package io.callback24;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Multipart POST with a single user_id part. It returns the raw response body.
 */
public interface IDataAPI {
    @Multipart
    @POST("/data/getPendingCalls/")
     Call<ResponseBody> getPendingCalls(
            @Part("user_id") RequestBody UserId);
}
