/*
 * Builds the four logistics-number requests from the service held by the Api singleton. Each
 * method passes its arguments straight to the service method of the same name, maps the result
 * through unchanged, and composes RxSchedulers.io_main() onto it. Callers get back an Observable
 * to subscribe to.
 */
package com.telbenix.tutuyoudian.activity.orderAddLogistics;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class OrderAddLogisticsModel implements OrderAddLogisticsContract.Model {
    @Override
    public Observable<BaseBeanResult> getLogisticsNumList(String orderId) {
        return Api.getInstance().service.getLogisticsNumList(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult Result) {
                        return Result;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> setLogisticsNum(String orderId, String logisticsNum) {
        // The order id comes first, then the number, matching the service call's argument order.
        return Api.getInstance().service.setLogisticsNum(orderId,logisticsNum)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult Result) {
                        return Result;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> deleteLogisticsNum(String id) {
        // This takes a single record's id, not the order id.
        return Api.getInstance().service.deleteLogisticsNum(id)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult Result) {
                        return Result;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> updateLogisticsNum(String id, String logisticsNum) {
        // The record id comes first and the new number second.
        return Api.getInstance().service.updateLogisticsNum(id,logisticsNum)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult Result) {
                        return Result;
                    }
                })
                .compose(RxSchedulers.io_main());
    }
}
