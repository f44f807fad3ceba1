package com.telbenix.tutuyoudian.fragment.normalorder;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

/**
 * Each method only builds the request chain for one service call and returns it. Subscribing
 * happens in NormalOrderPresenter.
 */
public class NormalOrderModel implements NormalOrderContract.Model {

    @Override
    public Observable<BaseBeanResult> getOrderList(String userId,  String orderStatus,  String orderId,  String beginTime,  String endTime,  String pageNo,  String rows) {
        // The result passes through map unchanged. compose(io_main()) is applied to the whole
        // chain, so every method in this class keeps the same scheduler setup.
        return Api.getInstance().service.getSingleOrderList(userId,  orderStatus,  orderId,  beginTime,  endTime,  pageNo,  rows)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> cancelOrder(String ordNo) {
        return Api.getInstance().service.cancelOrder(ordNo)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> batchReceiptOrder(String ordNos) {
        return Api.getInstance().service.batchReceiptOrder(ordNos)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> delOrder(String ordNo) {
        return Api.getInstance().service.delOrder(ordNo)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> confirmOrder(String ordNo) {
        return Api.getInstance().service.confirmOrder(ordNo)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> confirmVerify(String ordNo) {
        return Api.getInstance().service.confirmVerify(ordNo)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> batchSentNotice(String ordNos) {
        return Api.getInstance().service.batchSentNotice(ordNos)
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
