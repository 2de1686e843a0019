package io.callback24.Others;

import retrofit2.Retrofit;

/**
 * Retrofit clients for the panel's REST calls. The interfaces return Call<ResponseBody> and take
 * RequestBody parts, which Retrofit handles without a converter.
 */
public class ServiceGenerator {
    private static final String BASE_URL = "https://panel.service.example/";

    private static final Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(BASE_URL)
            .build();

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
