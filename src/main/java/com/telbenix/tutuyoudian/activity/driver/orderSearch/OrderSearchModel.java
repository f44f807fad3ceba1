/*
 * Builds the network calls for order search and the three order actions from
 * Api.getInstance().service. Each method takes the matching service call, maps each result to
 * itself, and composes RxSchedulers.io_main() before handing the Observable back, so the presenter
 * only has to subscribe. Nothing here holds state between calls.
 */
package com.telbenix.tutuyoudian.activity.driver.orderSearch;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class OrderSearchModel implements OrderSearchContract.Model {
    @Override
    public Observable<BaseBeanResult> searchOrder(String orderNum,
                                                  String orderStatus,
                                                  String orderType,
                                                  String current,
                                                  String pageSize) {
        // All five arguments, nulls included, are forwarded unchanged to driverOrderSearch.
        return Api.getInstance()
                .service
                .driverOrderSearch(orderNum,orderStatus,orderType,current,pageSize)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult mBaseBeanResult) {
                        return mBaseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> grabOrder(String orderId,String shopId) {
        return Api.getInstance()
                .service
                .runnerGrabOrder(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult mBaseBeanResult) {
                        return mBaseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> checkSure(String orderId) {
        // Same pattern as searchOrder: the service's checkSure result passes through unchanged
        // with the same transformer.
        return Api.getInstance()
                .service
                .checkSure(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult mBaseBeanResult) {
                        return mBaseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getGoods(String orderId) {
        // Same pattern again for getGoods, keyed only by the order id.
        return Api.getInstance()
                .service
                .getGoods(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult mBaseBeanResult) {
                        return mBaseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
