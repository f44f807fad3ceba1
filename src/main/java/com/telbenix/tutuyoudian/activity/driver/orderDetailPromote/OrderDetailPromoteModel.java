/*
 * Fetches a promoted order's details from the API service by order id. The result passes through a
 * map step unchanged, and RxSchedulers.io_main() is applied before the Observable is handed to the
 * presenter, which subscribes to it.
 */
package com.telbenix.tutuyoudian.activity.driver.orderDetailPromote;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

//推广订单详情
public class OrderDetailPromoteModel implements OrderDetailPromoteContract.Model {

    @Override
    public Observable<BaseBeanResult> getOrderDetail(String orderId) {
        return Api.getInstance().service.getOrderDetailNew(orderId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        // Identity mapping: the response object is returned as received, with no
                        // filtering or conversion.
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.io_main());
    }
}
