/*
 * Forwards the batch delivery requests to the shared Api service, one service method per call with
 * the same arguments.
 */
package com.telbenix.tutuyoudian.activity.batchDelivery;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * Every call returns the raw result with io_main scheduling. ordNos is a JSON array of order ids.
 */
public class BatchDeliveryModel implements BatchDeliveryContract.Model {

    @Override
    public Observable<BaseBeanResult> getWaitDeliveryOrder(String startTime, String endTime) {
        // The identity map leaves each result untouched; only the transformer changes how it is
        // delivered.
        return Api.getInstance().service.getWaitDeliveryOrder(startTime, endTime).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> batchReceiptOrder(String ordNos) {
        // For example, two orders go as one string holding a JSON array of both ids, not as two
        // requests.
        return Api.getInstance().service.batchReceiptOrder(ordNos).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> cancelOrder(String ordNo) {
        return Api.getInstance().service.cancelOrder(ordNo).map(bean -> bean).compose(RxSchedulers.io_main());
    }
}
