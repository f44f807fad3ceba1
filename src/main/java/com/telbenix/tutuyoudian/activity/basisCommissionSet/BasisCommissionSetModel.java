/*
 * Wraps the two commission calls of the shared Api service, handing each response back unchanged
 * with the RxSchedulers.io_main transformer applied; it keeps no state of its own.
 */
package com.telbenix.tutuyoudian.activity.basisCommissionSet;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class BasisCommissionSetModel implements BasisCommissionSetContract.Model {
    @Override
    public Observable<BaseBeanResult> getBasisCommission(){
        return Api.getInstance().service.getBasisCommission().map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult bean) {
                return bean;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());

    }
    @Override
    public Observable<BaseBeanResult> setBasisCommission(String ratio,String runnerFee){
        return Api.getInstance().service.setBasisCommission(ratio,runnerFee).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult bean) {
                return bean;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());

    }


}
