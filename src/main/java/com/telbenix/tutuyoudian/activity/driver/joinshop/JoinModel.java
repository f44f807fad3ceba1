/*
 * Makes the two join-shop network calls through the shared Api service. Each call returns the
 * server's result object unchanged, with the shared scheduler transformer applied before the
 * presenter subscribes.
 */
package com.telbenix.tutuyoudian.activity.driver.joinshop;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class JoinModel implements JoinContract.Model {
    @Override
    public Observable<BaseBeanResult> searchShop(String phone) {
        // The map passes each result through unchanged.
        return Api.getInstance().service.searchShop(phone)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult myResult) {
                        return myResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> bindShop(String shopId) {
        return Api.getInstance().service.bindShop(shopId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult myResult) {
                        return myResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
