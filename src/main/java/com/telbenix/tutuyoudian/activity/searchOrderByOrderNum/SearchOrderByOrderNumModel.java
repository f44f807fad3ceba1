/*
 * Builds one request Observable per order operation on the Api singleton's service. Each method
 * passes the result through an identity map and applies the RxSchedulers.io_main transformer. The
 * presenter subscribes to these Observables and hands results to the view. No method here holds
 * state, checks input or changes a result.
 */
package com.telbenix.tutuyoudian.activity.searchOrderByOrderNum;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class SearchOrderByOrderNumModel implements SearchOrderByOrderNumContract.Model {
    @Override
    public Observable<BaseBeanResult> searchOrderByOrderNum(String orderNum, String page, String pageSize) {
        // orderNum is whatever the user typed, trimmed by the caller. It may be a partial number,
        // and nothing is checked here.
        return Api.getInstance().service.searchOrderByOrderNum(orderNum,page,pageSize)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    // The identity map returns each result as it is, so server codes and messages
                    // reach the view unchanged.
                    @Override
                    public BaseBeanResult call(BaseBeanResult newsResult) {
                        return newsResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> cancelOrder(String orderId) {
        // Sends one order id. Cancel is only called after the user confirms the dialog.
        return Api.getInstance().service.cancelOrder(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult newsResult) {
                        return newsResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> batchReceiptOrder(String orderIds) {
        // orderIds is passed on as JSON array text without being parsed or counted.
        return Api.getInstance().service.batchReceiptOrder(orderIds)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult newsResult) {
                        return newsResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> delOrder(String orderId) {
        // Delete uses the same pass-through chain. The activity asks for confirmation before
        // calling it.
        return Api.getInstance().service.delOrder(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult newsResult) {
                        return newsResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> confirmOrder(String orderId) {
        // Marks delivery for a single order id. The activity calls it after the delivery dialog is
        // confirmed.
        return Api.getInstance().service.confirmOrder(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult newsResult) {
                        return newsResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> confirmVerify(String orderId) {
        // Verify is requested right after the button tap, and the id is not checked here.
        return Api.getInstance().service.confirmVerify(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult newsResult) {
                        return newsResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> batchSentNotice(String orderIds) {
        // Takes the same JSON array text as batchReceiptOrder and returns a result that the
        // activity uses only for its message.
        return Api.getInstance().service.batchSentNotice(orderIds)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult newsResult) {
                        return newsResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
