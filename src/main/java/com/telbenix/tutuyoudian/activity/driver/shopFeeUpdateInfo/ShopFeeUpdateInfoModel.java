/*
 * Supplies the fee-notice request as an Observable. It calls setShopFeeMessageStatus on the shared
 * Api service, passes each BaseBeanResult on as received and applies the io_main scheduler
 * transformer. The presenter subscribes to the result.
 */
package com.telbenix.tutuyoudian.activity.driver.shopFeeUpdateInfo;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

/**
 *  desc   : 商家变更费率通知消息列表
 */
public class ShopFeeUpdateInfoModel implements ShopFeeUpdateInfoContract.Model {

    @Override
    public Observable<BaseBeanResult> getShopFeeUpdateInfo() {
        return Api.getInstance().service.setShopFeeMessageStatus()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult response) {
                        return response;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
