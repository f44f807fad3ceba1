/*
 * Builds both requests on the shared Api service, with getType always adding "1" as a second
 * argument, and composes each through RxSchedulers.io_main(); the identity map passes results
 * through unchanged.
 */
package com.telbenix.tutuyoudian.activity.addshop;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public class AddShopModel implements AddShopContract.Model {

    @Override
    public Observable<BaseBeanResult> getType(String shopId) {
        return Api.getInstance().service.getType(shopId, "1").map(bean -> bean).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> addShopGoods(String typeId, String name, String price, String specifications, String barCode, String imagePath) {
        return Api.getInstance().service.addShopGoods(typeId, name, price, specifications, barCode, imagePath)
                .map(bean -> bean).compose(RxSchedulers.io_main());
    }
}
