/*
 * POSTs a Setting, turned into JSON by the Gson converter, to the base URL with query
 * act=configsave and parses the reply as SettingResponse.
 */
package kr.galdeno.app.api;

import kr.galdeno.app.data.Setting;
import kr.galdeno.app.data.SettingResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * API
 */
public interface SettingApi {
    @Headers({"Accept: application/json", "Content-type: application/json"})
    @POST("?act=configsave")
    Call<SettingResponse> saveSetting(@Body Setting body);
}
