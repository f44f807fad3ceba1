/*
 * Turns each contract call into a request on the Api service singleton and returns the resulting
 * Observable, leaving the subscribing to the presenter. Every method builds the same chain: the
 * service call, then a map that returns its input unchanged, then the project's
 * RxSchedulers.io_main() transformer. The class keeps no state, so a single instance serves all
 * four calls in any order.
 */
package com.telbenix.tutuyoudian.activity.switchWeChat;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class SwitchWeChatModel implements SwitchWeChatContract.Model {

    @Override
    public Observable<BaseBeanResult> getCode(String mobile, String type, String mac) {

        return Api.getInstance().service.getCode(mobile, type, mac)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseResult) {
                        return baseResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> check(String mobile, String type, String code) {
        return Api.getInstance().service.check(mobile, type, code)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseResult) {
                        return baseResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> appOauth(String userId, String shopId, String code) {
        // appOauth is routed to the service's appOauth2 method, with the arguments in the same
        // order.
        return Api.getInstance().service.appOauth2(userId, shopId, code)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseResult) {
                        return baseResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> saveShopWeChat(String nickname,String openid, String unionid,String code) {

        // The four arguments reach the service in the order the activity supplies them: nickname,
        // openid, unionid, then the typed code.
        return Api.getInstance().service.saveShopWeChat(nickname,openid,unionid,code).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseResult) {
                return baseResult;
            }
        })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
