/*
 * Model for the WeChat entry screen with four requests. access_token and getUserInfo go to
 * WeChat's API through WxApi, while saveUnionId and pushMessage go to the app's own backend
 * through Api. Each method passes its arguments straight to the service, maps the reply unchanged
 * and applies RxSchedulers.io_main() before returning the Observable.
 */
package com.telbenix.tutuyoudian.wxapi;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.api.WxApi;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;
import com.telbenix.tutuyoudian.bean.WxBean;

import rx.Observable;
import rx.functions.Func1;

public class WXEntryModel implements WXEntryContract.Model {

    /**
     * Exchanges the auth code for a token. grant_type is passed on as given, and the activity
     * sends authorization_code.
     */
    @Override
    public Observable<WxBean> access_token(String appid, String secret, String code, String grant_type) {
        return WxApi.getInstance().service.access_token(appid, secret, code, grant_type)
                .map(new Func1<WxBean, WxBean>() {
                       @Override
                       public WxBean call(WxBean s) {
                           return s;
                       }
                   }
                )
                .compose(RxSchedulers.<WxBean>io_main());
    }

    /**
     * Needs the token and openid returned by access_token.
     */
    @Override
    public Observable<WxBean> getUserInfo(String token, String openId) {
        return WxApi.getInstance().service.getUserInfo(token, openId)
                .map(new Func1<WxBean, WxBean>() {
                         @Override
                         public WxBean call(WxBean s) {
                             return s;
                         }
                     }
                )
                .compose(RxSchedulers.<WxBean>io_main());
    }

    /**
     * Sends the profile fields to the backend together with the auth code.
     */
    @Override
    public Observable<BaseBeanResult> saveUnionId(String nickname, String openId, String unionId, String code) {
        return Api.getInstance().service.saveUnionId(nickname, openId, unionId, code)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                         @Override
                         public BaseBeanResult call(BaseBeanResult s) {
                             return s;
                         }
                     }
                )
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    /**
     * scene arrives as a String; the activity builds it from the subscription reply's numeric
     * scene.
     */
    @Override
    public Observable<BaseBeanResult> pushMessage(String openId, String templateId, String scene) {
        return Api.getInstance().service.pushMessage(openId, templateId, scene)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                         @Override
                         public BaseBeanResult call(BaseBeanResult s) {
                             return s;
                         }
                     }
                )
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
