/*
 * Turns each contract call into one request on Api.getInstance().service and returns the response
 * unchanged. Every method has the same shape: the service call, an identity map, then
 * RxSchedulers.io_main applied through compose. The presenter therefore subscribes to an
 * Observable that already has the scheduler transformer applied.
 */
package com.telbenix.tutuyoudian.fragment.driver.driverOrder2;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class DriverOrderModel2 implements DriverOrderContract2.Model {

    @Override
    public Observable<BaseBeanResult> getOrder(String shopId, String status, String startTime, String endTime, String page, String pageSize) {
        // All six filters go to runnerOrder in the order received; page and pageSize stay strings
        // as the fragment built them.
        return Api.getInstance().service.runnerOrder(shopId, status, startTime, endTime, page, pageSize)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult outcomeWrapper) {
                        return outcomeWrapper;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> grabOrder(String orderId, String shopId) {
        return Api.getInstance().service.runnerGrabOrder(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult outcomeWrapper) {
                        return outcomeWrapper;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> checkSure(String orderId) {
        // Same shape as getOrder, with the order id as the only argument.
        return Api.getInstance().service.checkSure(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult outcomeWrapper) {
                        return outcomeWrapper;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getGoods(String orderId) {
        // Same shape again; the matching view callback decides success from the code "1".
        return Api.getInstance().service.getGoods(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult outcomeWrapper) {
                        return outcomeWrapper;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

}
