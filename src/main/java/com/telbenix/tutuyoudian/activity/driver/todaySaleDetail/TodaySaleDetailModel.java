/*
 * Wraps three remote calls on the shared Api service as RxJava 1 Observables for the
 * today-sale-detail presenter: a paged sales-statistics query for a shop over a start and end
 * time, an order confirmation, and a goods lookup by order id. Each call passes the server's
 * BaseBeanResult through an identity map and then applies the shared io_main transformer, so the
 * presenter receives the raw result whatever code it carries.
 */
package com.telbenix.tutuyoudian.activity.driver.todaySaleDetail;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class TodaySaleDetailModel implements TodaySaleDetailContract.Model {
    @Override
    public Observable<BaseBeanResult> getSalesStatistics(String startTime, String endTime, String shopId, String page, String pageSize) {
        // All five arguments, including page and pageSize, are passed on as strings with no
        // parsing or range check, and the identity map keeps the same shape as the other calls
        // here.
        return Api.getInstance().service.getSalesStatistics(startTime,endTime,shopId,page,pageSize)
                .map(new Func1<BaseBeanResult,BaseBeanResult>(){
                    @Override
                    public BaseBeanResult call(BaseBeanResult result){
                        return result;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }


    @Override
    public Observable<BaseBeanResult> checkSure(String orderId) {
        // Same pass-through shape as getSalesStatistics, keyed only by orderId.
        return Api.getInstance().service.checkSure(orderId)
                .map(new Func1<BaseBeanResult,BaseBeanResult>(){
                    @Override
                    public BaseBeanResult call(BaseBeanResult result){
                        return result;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getGoods(String orderId) {
        // The orderId is forwarded as given, with no check for null or empty.
        return Api.getInstance().service.getGoods(orderId)
                .map(new Func1<BaseBeanResult,BaseBeanResult>(){
                    @Override
                    public BaseBeanResult call(BaseBeanResult result){
                        return result;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
