/*
 * Forwards each shop-detail request to the service obtained from Api.getInstance(). It returns the
 * resulting Observable after an identity map and RxSchedulers.io_main(). Nothing is subscribed
 * here: the presenter subscribes, and every argument reaches the service unchanged.
 */
package com.telbenix.tutuyoudian.activity.driver.shopDetail;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class ShopDetailModel implements ShopDetailContract.Model {

    @Override
    public Observable<BaseBeanResult> unBindShop(String shopId) {
        return Api.getInstance().service.unBind(shopId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult response) {
                        return response;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getSalesStatistics(String startTime,String endTime, String shopId,
                                                         String page, String pageSize) {
        // All five arguments are strings, so a swap in their order would still compile. They must
        // stay in the same order as the service method's parameters: startTime, endTime, shopId,
        // page, pageSize.
        return Api.getInstance().service.getSalesStatistics(startTime,endTime, shopId, page, pageSize)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult response) {
                        return response;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

}
