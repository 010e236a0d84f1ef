/*
 * Retrofit endpoint for checking the app version: getVersion POSTs the given request body to
 * version/sync/check, resolved against BASE_URL, and emits the parsed VersionResponse as an
 * Observable.
 */
package com.cysaria.abp.retrofit_version.api;

import com.cysaria.abp.retrofit_version.response.VersionResponse;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface VersionApiService {
    /**
     * BaseUrl
     */
    String BASE_URL = "http://www.abp-server.example:8208/";

    @POST("version/sync/check")
    Observable<VersionResponse> getVersion(@Body RequestBody info);
}
