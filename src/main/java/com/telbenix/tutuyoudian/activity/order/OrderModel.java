/*
 * Fetches a shop's order info from the shared Api service. The result passes through unchanged,
 * with RxSchedulers.io_main() scheduling applied before it is returned.
 */
package com.telbenix.tutuyoudian.activity.order;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public class OrderModel implements OrderContract.Model {

    @Override
    public Observable<BaseBeanResult> getOrderInfo(String shopId) {
        return Api.getInstance().service.getOrderInfo(shopId).map(bean -> bean).compose(RxSchedulers.io_main());
    }
}
