/*
 * Retrofit endpoints for fetching a version-list JSON from two fixed paths and for downloading a
 * file from a URL given per call.
 */
package com.dalrero.otaupdate.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface RetrofitApi {
    @GET("/OTA/verlist.json")
    Call<ResponseBody> getJson();

    @GET("/PCLOUD_FOLDER_ID/OTA/verlist.json")
    Call<ResponseBody> getJsonV2();

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
