/*
 * Both GETs send their arguments as query parameters on paths relative to WxApi's base URL. Each
 * returns a cold Observable of WxBean, so no request is sent until it is subscribed.
 */
package com.telbenix.tutuyoudian.api;

import com.telbenix.tutuyoudian.bean.WxBean;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * WeChat OAuth: exchange the login code for an access token, then read the user's profile.
 */
public interface WxService {

    @GET("sns/oauth2/access_token")
    Observable<WxBean> access_token(@Query("appid") String appid, @Query("secret") String secret,
            @Query("code") String code, @Query("grant_type") String grant_type);

    @GET("sns/userinfo")
    Observable<WxBean> getUserInfo(@Query("access_token") String access_token, @Query("openid") String openid);
}
