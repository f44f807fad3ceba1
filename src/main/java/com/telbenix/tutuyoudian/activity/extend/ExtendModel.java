/*
 * Builds the two network requests for the referral screen from Api.getInstance().service. It
 * passes each reply through unchanged and applies the shared RxSchedulers transformer before
 * handing the Observable to the presenter, which subscribes to it.
 */
package com.telbenix.tutuyoudian.activity.extend;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class ExtendModel implements ExtendContract.Model {


    @Override
    public Observable<BaseBeanResult> getDetail(String shopID,String PageID,String PageSize) {
        Observable<BaseBeanResult> observable = Api
                .getInstance()
                .service
                .getExtendList(shopID,PageID,PageSize)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());


        return observable;
    }

    @Override
    public Observable<BaseBeanResult> getShare(String shopId) {
        // Same shape as getDetail, but it builds the share request for a single shop id.
        Observable<BaseBeanResult> observable = Api
                .getInstance()
                .service
                .getShare(shopId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());


        return observable;
    }
}
