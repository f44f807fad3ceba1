/*
 * Implements the verification model by sending the pick-goods and runner checks through the shared
 * Api service and returning each response as an Observable with RxSchedulers.io_main applied.
 */
package com.telbenix.tutuyoudian.activity.verify;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class VerifyModel implements VerifyContract.Model {
    @Override
    public Observable<BaseBeanResult> checkPickGoods(String shopId, String code) {
        // The map step returns its input, so subscribers receive the service's own BaseBeanResult;
        // compose sets the scheduling before the Observable reaches the caller.
        return Api.getInstance().service.checkPickGoods(shopId,code)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult bean) {
                        return bean;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> checkRunner(String shopId, String code) {
        // Same chain as checkPickGoods, but calls the runner check on the service.
        return Api.getInstance().service.checkRunner(shopId,code)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult bean) {
                        return bean;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
