/*
 * Fetches one page of coupons for a status through the shared Api service and returns an
 * Observable that the presenter subscribes to.
 */
package com.telbenix.tutuyoudian.fragment.couponsList;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class CouponsListModel implements CouponsListContract.Model {


    @Override
    public Observable<BaseBeanResult> getCoupons(String wxStatus, String pageNum, String pageSize) {
        // The map returns each result unchanged. The io_main transformer from RxSchedulers sets
        // the threads on which the request and its callbacks run.
        return Api.getInstance().service.getCoupons(wxStatus,pageNum,pageSize).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult obb) {
                return obb;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

}
