/*
 * Wraps the two network calls for a shop's assistant, fetching its robot list and saving its robot
 * code. Each returns the service Observable with an identity map and the RxSchedulers.io_main()
 * transformer applied, so the presenter subscribes to a ready-made stream.
 */
package com.telbenix.tutuyoudian.activity.wxgroup;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class WXGroupModel implements WXGroupContract.Model {
    @Override
    public Observable<BaseBeanResult> getDetail(String shopId) {
        return Api.getInstance().service.getRobotList(shopId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                         @Override
                         public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                             return baseBeanResult;
                         }
                     }
                ).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> saveShopRobotCode(String shopId) {
        return Api.getInstance().service.saveShopRobotCode(shopId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                         @Override
                         public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                             return baseBeanResult;
                         }
                     }
                ).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
