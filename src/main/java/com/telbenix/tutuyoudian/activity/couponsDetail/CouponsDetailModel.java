/*
 * Builds the two coupon-detail requests from Api's shared service. Each passes the coupon id to
 * the matching service call, runs the result through an identity map and composes it with
 * RxSchedulers.io_main(). Only the Observable is returned; CouponsDetailPresenter subscribes to it
 * and hands each result to the view.
 */
package com.telbenix.tutuyoudian.activity.couponsDetail;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class CouponsDetailModel implements CouponsDetailContract.Model {
    @Override
    public Observable<BaseBeanResult> getCouponsDetail(String wxCouponId) {
        Observable<BaseBeanResult> baseBeanResultObservable = Api.getInstance()
                .service.getCouponsDetail(wxCouponId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        // Identity mapping: the response passes through unchanged, so all checks
                        // on code and data are left to the activity.
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
        return baseBeanResultObservable;
    }

    @Override
    public Observable<BaseBeanResult> stopCoupons(String wxCouponId) {
        Observable<BaseBeanResult> baseBeanResultObservable = Api.getInstance()
                .service.stopCoupons(wxCouponId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
        return baseBeanResultObservable;
    }
}
