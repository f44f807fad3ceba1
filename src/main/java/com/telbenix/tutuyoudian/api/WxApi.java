/*
 * Lazily builds one Retrofit client that parses JSON with Gson and returns RxJava Observables.
 * Every caller of getInstance() shares that client through its public service field.
 */
package com.telbenix.tutuyoudian.api;

import com.telbenix.tutuyoudian.constant.Constants;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit service of the WeChat OAuth calls. The base URL is Constants.serverUrl().
 */
public class WxApi {
    private static WxApi instance;
    public WxService service;

    private WxApi() {
        service = new Retrofit.Builder()
                .baseUrl(Constants.serverUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(WxService.class);
    }

    /**
     * Synchronized so that two threads calling this for the first time cannot each build a client.
     */
    public static synchronized WxApi getInstance() {
        if (instance == null) {
            instance = new WxApi();
        }
        return instance;
    }
}
