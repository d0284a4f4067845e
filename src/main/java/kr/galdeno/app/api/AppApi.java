/*
 * Declares the app-info and image endpoints, resolved against the base URL given to
 * ApiClient.appApi; each map entry becomes one query parameter.
 */
package kr.galdeno.app.api;

import java.util.Map;

import kr.galdeno.app.data.AppInfoResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

/**
 * API
 */
public interface AppApi {

    @GET("app_info.php")
    Call<AppInfoResponse> getAppInfo(@QueryMap Map<String, String> params);

    @Streaming
    @GET("image/{filename}")
    Call<ResponseBody> getImage(@Path("filename") String fileName);

    @Streaming
    @GET("image/{filename}")
    Call<ResponseBody> downloadImage(@Path("filename") String fileName);
}
