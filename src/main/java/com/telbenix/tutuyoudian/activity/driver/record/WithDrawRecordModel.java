/*
 * Fetches withdrawal records from the shared Api service and returns them as an Observable
 * scheduled by RxSchedulers.io_main, so the presenter's subscriber gets results on the main
 * thread.
 */
package com.telbenix.tutuyoudian.activity.driver.record;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class WithDrawRecordModel implements WithDrawRecordContract.Model {

    @Override
    public Observable<BaseBeanResult> queryWithdrawRecord(String pk_code , String status, String page ) {


        return Api.getInstance().service.queryWithdrawRecord(pk_code,status,page)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult  call(BaseBeanResult httpResult) {
                        return httpResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());

    }
}
