/*
 * Builds one Retrofit ApiService on demand: getInstance creates the Api once, the constructor
 * passes the configured server URL to setIP, and setIP assembles an OkHttpClient whose interceptor
 * adds the token header, a Gson converter for bodies and an RxJava adapter for Observable results.
 */
package com.telbenix.tutuyoudian.api;

import com.telbenix.tutuyoudian.BaseApplication;
import com.telbenix.tutuyoudian.constant.Constants;
import com.telbenix.tutuyoudian.utils.PreferencesUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit service of the backend. The base URL is Constants.serverUrl();
 * every request carries the stored login token in the header "token".
 */
public class Api {
    private static Api instance;
    public ApiService service;

    private Api() {
        setIP(Constants.serverUrl());
    }

    public static synchronized Api getInstance() {
        if (instance == null) {
            instance = new Api();
        }
        return instance;
    }

    /**
     * Rebuilds the service on another base URL (ending in "/").
     */
    public void setIP(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Read on every request, so a token stored after setIP is used without
                    // rebuilding; with none stored the request goes out unchanged.
                    String token = PreferencesUtils.getString(BaseApplication.getAppContext(), Constants.TOKEN);
                    if (token != null) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        // Only later reads of service see the new base URL; an ApiService reference already held
        // keeps the old one.
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
}
