/*
 * Builds the goods-count request by passing the type to Api's shared service, mapping each result
 * to itself and composing with RxSchedulers.io_main(); CouponsManagementPresenter subscribes to
 * the returned Observable.
 */
package com.telbenix.tutuyoudian.activity.couponsManagement;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class CouponsManagementModel implements CouponsManagementContract.Model {
    @Override
    public Observable<BaseBeanResult> getNotUseCouponsGoodsType(String type) {
        Observable<BaseBeanResult> baseBeanResultObservable = Api.getInstance()
                .service.getNotUseCouponsGoodsType(type)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        // The result passes through unchanged; code checks happen in the activity.
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
        return baseBeanResultObservable;
    }
}
