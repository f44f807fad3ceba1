/*
 * Calls the API service for the reminder order list and for the bulk send, and hands back
 * Observables the presenter subscribes to.
 */
package com.telbenix.tutuyoudian.activity.batchSentNotice;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class BatchSentNoticeModel implements BatchSentNoticeContract.Model {

    @Override
    public Observable<BaseBeanResult> getOrderList() {
        // The list comes from the service's singleOrderPush call. The map returns its input
        // unchanged, so subscribers get the service response as it is, after the shared
        // RxSchedulers io_main transformer.
        return Api.getInstance().service.singleOrderPush().map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> batchSentNotice(String orderIds) {
        // Same pipeline as the list call: the orderIds string goes to the service untouched and
        // the response passes through the identity map.
        return Api.getInstance().service.batchSentNotice(orderIds).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
