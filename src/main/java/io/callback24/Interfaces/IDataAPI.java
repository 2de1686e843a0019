/*
 * Retrofit declarations for four multipart POST endpoints: three send a token part, the
 * pending-calls one sends a user_id part, and each returns the raw ResponseBody for the caller to
 * parse.
 */
package io.callback24.Interfaces;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface IDataAPI {

    @Multipart
    @POST("/ApplicationRequests/getAppDashboardInfo/")
    Call<ResponseBody> getDashboardInfo(@Part("token") RequestBody token);

    @Multipart
    @POST("/ApplicationRequests/getAppMissingCalls/")
    Call<ResponseBody> getMissingCalls(@Part("token") RequestBody token);

    @Multipart
    @POST("/ApplicationRequests/getAppPlannedCalls/")
    Call<ResponseBody> getPlannedCalls(@Part("token") RequestBody token);

    @Multipart
    @POST("/data/getPendingCalls/")
    Call<ResponseBody> getPendingCalls(@Part("user_id") RequestBody userId);
}
