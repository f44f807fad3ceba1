package com.telbenix.tutuyoudian.api;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit service of the WeChat OAuth calls. The base URL comes from the system property "stub.url".
 */
public class WxApi {
    private static WxApi instance;
    public WxService service;

    private WxApi() {
        service = new Retrofit.Builder()
                .baseUrl(System.getProperty("stub.url", "http://127.0.0.1:8900/"))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(WxService.class);
    }

    public static synchronized WxApi getInstance() {
        if (instance == null) {
            instance = new WxApi();
        }
        return instance;
    }
}
