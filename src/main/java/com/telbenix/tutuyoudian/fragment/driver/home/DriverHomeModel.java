/*
 * Wraps five backend calls on the shared Api singleton's service for the driver home screen. Each
 * method forwards its arguments unchanged, runs the response through an identity map and applies
 * the project's RxSchedulers.io_main transformer. It returns the Observable without subscribing,
 * so the caller decides when and how the result is consumed.
 */
package com.telbenix.tutuyoudian.fragment.driver.home;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class DriverHomeModel implements DriverHomeContract.Model {
    @Override
    public Observable<BaseBeanResult> getDriverMainInfo() {
        // The map returns its input as is, so the stream's items are exactly the service's
        // BaseBeanResult objects; any reshaping of the response would belong in this Func1.
        return Api.getInstance().service.getDriverMainInfo()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> changeReceiptStatus(String runnerId, String receiptStatus) {
        // runnerId and receiptStatus are forwarded to the service without any checks, so null or
        // empty values are passed along exactly as given.
        return Api.getInstance().service.changeReceiptStatus(runnerId, receiptStatus)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());

    }

    @Override
    public Observable<BaseBeanResult> getSharePosterList() {
        return Api.getInstance().service.getSharePosterList()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());

    }

    @Override
    public Observable<BaseBeanResult> driverCheckCode(String orderId, String pickGoods) {
        // Same pattern as the other calls: orderId and pickGoods go to the service untouched.
        return Api.getInstance().service.driverCheckCode(orderId, pickGoods)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());

    }

    @Override
    public Observable<BaseBeanResult> getShareAppletPoster(String shopId) {
        return Api.getInstance().service.getShareAppletPoster(shopId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());

    }
}
