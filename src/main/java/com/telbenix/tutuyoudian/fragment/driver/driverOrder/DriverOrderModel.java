/*
 * Builds the network requests for the driver order screen. Each method takes one call from the
 * service held by the Api singleton and passes every emitted BaseBeanResult through an identity
 * map. It then applies the shared RxSchedulers io_main transformer before returning the Observable
 * to the presenter. No result codes are checked here; the view checks the code field.
 */
package com.telbenix.tutuyoudian.fragment.driver.driverOrder;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

/**
 * Description : DriverOrderModel
 */

public class DriverOrderModel implements DriverOrderContract.Model {
    @Override
    public Observable<BaseBeanResult> getOrder(String shopId, String orderStatus, String page, String pageSize) {
        // shopId, orderStatus, page and pageSize are passed to runnerOrder unchanged and in the
        // same order.
        return Api.getInstance().service.runnerOrder(shopId, orderStatus, page, pageSize)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> grabOrder(String orderId, String shopId) {
        return Api.getInstance().service.runnerGrabOrder(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> checkSure(String orderId) {
        // checkSure and getGoods each pass only the order id to the service method of the same
        // name.
        return Api.getInstance().service.checkSure(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getGoods(String orderId) {
        return Api.getInstance().service.getGoods(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
