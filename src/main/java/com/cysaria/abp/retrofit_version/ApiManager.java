/*
 * Builds one Retrofit client for the version service when getInstance is first called. The client
 * adapts calls to RxJava2 and decodes JSON with Gson. getVersion, its only request, returns an
 * Observable.
 */
package com.cysaria.abp.retrofit_version;

import com.cysaria.abp.retrofit_version.api.VersionApiService;
import com.cysaria.abp.retrofit_version.response.VersionResponse;

import io.reactivex.Observable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 版本服务器的Retrofit入口；地址取系统属性 abp.version.url，默认 VersionApiService.BASE_URL
 */
public class ApiManager {
    /**
     * getInstance is synchronized, so even concurrent first calls build only one client.
     */
    private static ApiManager sInstance;
    private final VersionApiService mVersionApiService;

    private ApiManager() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("abp.version.url", VersionApiService.BASE_URL))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        mVersionApiService = retrofit.create(VersionApiService.class);
    }

    public static synchronized ApiManager getInstance() {
        if (sInstance == null) {
            sInstance = new ApiManager();
        }
        return sInstance;
    }

    /**
     * 检查版本：POST version/sync/check，请求体为JSON（应用平台）
     */
    public Observable<VersionResponse> getVersion() {
        // The body is a fixed JSON object naming the platform; with the RxJava2 adapter no request
        // goes out until the returned Observable is subscribed.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), "{\"platform\":\"android\"}");
        return mVersionApiService.getVersion(body);
    }
}
