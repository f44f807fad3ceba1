/*
 * Forwards the pickup-code check to the shared Api service and applies the RxSchedulers.io_main
 * transformer before returning the Observable to the presenter.
 */
package com.telbenix.tutuyoudian.activity.driver.getGoodsValidation;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public class GetGoodsValidationModel implements GetGoodsValidationContract.Model {

    @Override
    public Observable<BaseBeanResult> driverCheckCode(String orderId, String pickGoods) {
        return Api.getInstance().service.driverCheckCode(orderId, pickGoods)
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
