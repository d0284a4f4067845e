/*
 * Builds Retrofit clients for a base URL supplied by the caller and turns them into the app's two
 * endpoint interfaces. Each settingApi or appApi call runs buildRetrofit again, so every proxy
 * gets its own OkHttpClient and nothing is shared between them.
 */
package kr.galdeno.app.api;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * 레트로핏 빌드
     */
    public static Retrofit buildRetrofit(String URL) {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // At BODY level the interceptor logs the headers and the full request and response bodies
        // of every call.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(interceptor);
        OkHttpClient client = httpClient.build();
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit rejects a base URL whose path does not end in '/'.
        retrofitBuilder.baseUrl(URL);
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        retrofitBuilder.client(client);
        return retrofitBuilder.build();
    }

    /**
     * 설정
     */
    public static SettingApi settingApi(String URL) {
        return buildRetrofit(URL).create(SettingApi.class);
    }

    /**
     * 앱
     */
    public static AppApi appApi(String URL) {
        return buildRetrofit(URL).create(AppApi.class);
    }
}
