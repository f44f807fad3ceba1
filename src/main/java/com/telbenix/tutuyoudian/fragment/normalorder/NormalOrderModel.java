/*
 * Wraps each order request of the shared Api service as an Observable<BaseBeanResult> for the
 * order screen's presenter. Every method follows one pattern: take the observable from
 * Api.getInstance().service, pass each result through an identity map, then compose it with
 * RxSchedulers.io_main(). No state is kept between calls, so the methods can be called in any
 * order, and no request starts until the returned Observable is subscribed.
 */
package com.telbenix.tutuyoudian.fragment.normalorder;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

/**
 * The presenter in this package calls these methods on its mModel and subscribes to what they
 * return.
 */
public class NormalOrderModel implements NormalOrderContract.Model {

    @Override
    public Observable<BaseBeanResult> getOrderList(String userId,  String orderStatus,  String orderId,  String beginTime,  String endTime,  String pageNo,  String rows) {
        return Api.getInstance().service.getSingleOrderList(userId,  orderStatus,  orderId,  beginTime,  endTime,  pageNo,  rows)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> cancelOrder(String orderId) {
        return Api.getInstance().service.cancelOrder(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> batchReceiptOrder(String orderIds) {
        return Api.getInstance().service.batchReceiptOrder(orderIds)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> delOrder(String orderId) {
        return Api.getInstance().service.delOrder(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> confirmOrder(String orderId) {
        return Api.getInstance().service.confirmOrder(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> confirmVerify(String orderId) {
        return Api.getInstance().service.confirmVerify(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> batchSentNotice(String orderIds) {
        return Api.getInstance().service.batchSentNotice(orderIds)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getRunnerList() {
        return Api.getInstance().service.getRunnerList()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
