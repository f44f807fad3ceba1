/*
 * Model for the push settings screen; each method wraps one call on the shared Api service. In all
 * three, the map step returns its input unchanged, so the emitted value is exactly the service
 * response. Each then applies the shared RxSchedulers.io_main transformer before returning the
 * Observable. No request starts until the presenter subscribes.
 */
package com.telbenix.tutuyoudian.activity.publicPushSet;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class PublicPushSetModel implements PublicPushSetContract.Model {
    @Override
    public Observable<BaseBeanResult> getPushWeChatList() {
        return Api.getInstance().service.getPushWeChatList()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult beanResult) {
                        // This identity mapping keeps the response intact, including its code and
                        // message. The view needs both to decide between a toast and a reload.
                        return beanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> deleteShopUserInfoStatus(String id) {
        // The id is passed through unchanged; the activity reads it from the adapter row that was
        // long-pressed.
        return Api.getInstance().service.deleteShopUserInfoStatus(id)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult beanResult) {
                        return beanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> setPushWeChatStatus(String id, String isPush) {
        // Both arguments are forwarded unchanged. Any meaning of the status value is set by the
        // caller and the server, not here.
        return Api.getInstance().service.setPushWeChatStatus(id, isPush)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult beanResult) {
                        return beanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
