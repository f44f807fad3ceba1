/*
 * Sends the add-coupon request through the shared Api service and returns the reply as an
 * Observable for the presenter to subscribe to. The reply passes through an identity map and the
 * io_main transformer from RxSchedulers.
 */
package com.telbenix.tutuyoudian.activity.couponsAdd;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class CouponsAddModel implements CouponsAddContract.Model{
    @Override
    public Observable<BaseBeanResult> addCoupons(String amount, String limitSum, String beginTime, String endTime, String everyoneNum, String couponsNum, String couponsNature) {
        // The map returns each reply unchanged, so the Observable carries the service's result as
        // it is.
        return Api.getInstance().service.addCoupons(amount,limitSum,beginTime,endTime,everyoneNum,couponsNum,couponsNature).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult collage) {
                return collage;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
