/*
 * Maps each contract call to one Api service request and composes it with RxSchedulers.io_main.
 * queryFeeSetting goes to queryFeeSettingNew. Each method only builds the Observable; the
 * presenter subscribes to it.
 */
package com.telbenix.tutuyoudian.activity.storeusernew;

import com.google.gson.JsonObject;
import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public class StoreUserNewModel implements StoreUserNewContract.Model {
    @Override
    public Observable<BaseBeanResult> refreshShopInfo(String shopId) {
        return Api.getInstance().service.refreshShopInfo(shopId).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> queryFeeSetting(String invitationCode) {
        return Api.getInstance().service.queryFeeSettingNew(invitationCode).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<JsonObject> wxPayOrder(String shopId, String feeId) {
        return Api.getInstance().service.wxPayOrder(shopId, feeId).compose(RxSchedulers.<JsonObject>io_main());
    }
}
