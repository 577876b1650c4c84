/*
 * A Retrofit interface of four form-encoded POST calls. Each sends userId plus the fields of its
 * own call and returns the raw ResponseBody, which the caller parses and closes. The paths have no
 * leading slash, so they resolve under ApiClient's base URL, which ends in "/".
 */
package com.quabevik.cash.api;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/** The server's calls; each answers a JSON body with at least "status" and "message". */
public interface BaseApiService {

    @FormUrlEncoded
    @POST("shareRequest")
    Call<ResponseBody> shareRequest(@Field("userId") String userId);

    @FormUrlEncoded
    @POST("getClickConfigs")
    Call<ResponseBody> getClickConfigs(@Field("userId") String userId, @Field("taskName") String taskName);

    /**
     * saveVideoTaskdata and saveClickData send the same four fields; only their paths differ.
     */
    @FormUrlEncoded
    @POST("saveVideoTaskdata")
    Call<ResponseBody> saveVideoTaskdata(@Field("userId") String userId, @Field("rewardStatus") String rewardStatus,
                                         @Field("wifiStatus") String wifiStatus, @Field("taskName") String taskName);

    @FormUrlEncoded
    @POST("saveClickData")
    Call<ResponseBody> saveClickData(@Field("userId") String userId, @Field("rewardStatus") String rewardStatus,
                                     @Field("wifiStatus") String wifiStatus, @Field("taskName") String taskName);
}
