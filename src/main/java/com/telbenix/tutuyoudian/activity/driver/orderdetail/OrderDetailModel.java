/*
 * Each method calls the matching endpoint on the shared Api service and passes the response
 * through unchanged. It then applies the shared RxSchedulers.io_main transformer before returning
 * the Observable to the presenter. The five methods differ only in which endpoint they call and
 * which arguments they forward.
 */
package com.telbenix.tutuyoudian.activity.driver.orderdetail;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class OrderDetailModel implements OrderDetailContract.Model {
    @Override
    public Observable<BaseBeanResult> getOrderDetail(String orderId) {
        // Uses the getOrderDetailNew endpoint. The map step returns its input, so the Observable
        // emits exactly what the service produced.
        return Api.getInstance().service.getOrderDetailNew(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult detailBean) {
                        return detailBean;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> grabOrder(String orderId) {
        // Uses the runnerGrabOrder endpoint. As in every method here, the identity map leaves the
        // response unchanged.
        return Api.getInstance().service.runnerGrabOrder(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult detailBean) {
                        return detailBean;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> checkSure(String orderId) {
        return Api.getInstance().service.checkSure(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult detailBean) {
                        return detailBean;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getGoods(String orderId) {
        return Api.getInstance().service.getGoods(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult detailBean) {
                        return detailBean;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> driverCheckCode(String orderId, String pickGoods) {
        // Forwards the order id and the pickup code to the service in the same order they were
        // received.
        return Api.getInstance().service.driverCheckCode(orderId,pickGoods)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult detailBean) {
                        return detailBean;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
