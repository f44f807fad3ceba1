/*
 * Maps each order-detail action one to one onto the service method of the same name on the shared
 * Api instance, passing the id through unchanged.
 */
package com.telbenix.tutuyoudian.activity.order.detail;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * Every call returns the raw result with io_main scheduling. batchReceiptOrder takes a JSON array
 * of order ids.
 */
public class OrderDetailModel implements OrderDetailContract.Model {

    @Override
    public Observable<BaseBeanResult> getDetail(String id) {
        // The identity map leaves the bean as received. io_main is applied last, so the returned
        // Observable already carries that scheduling when the presenter subscribes.
        return Api.getInstance().service.getDetail(id).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> cancelOrder(String id) {
        return Api.getInstance().service.cancelOrder(id).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> batchReceiptOrder(String id) {
        // The string is forwarded exactly as given, so the array text built by the view reaches
        // the service intact.
        return Api.getInstance().service.batchReceiptOrder(id).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> delOrder(String id) {
        return Api.getInstance().service.delOrder(id).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> confirmOrder(String id) {
        return Api.getInstance().service.confirmOrder(id).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> confirmVerify(String id) {
        return Api.getInstance().service.confirmVerify(id).map(bean -> bean).compose(RxSchedulers.io_main());
    }
}
