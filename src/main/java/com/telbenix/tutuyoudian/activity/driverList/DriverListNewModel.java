/*
 * Turns the two runner-list requests into Observables of BaseBeanResult from the shared Api
 * service: the paged runner query and the commission-setting query. Each one maps the result
 * through unchanged and applies the shared io_main transformer, which leaves the result codes for
 * the activity to check.
 */
package com.telbenix.tutuyoudian.activity.driverList;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

//  店铺司机列表

public class DriverListNewModel implements DriverListNewContract.Model{

    //  司机列表(店铺小区长)
    @Override
    public Observable<BaseBeanResult> queryRunners(String page, String pageSize) {
        // Calls the service's queryRunnersNew rather than queryRunners. page and pageSize go as
        // strings, which the activity builds as PAGE + "" and "10".
        return Api.getInstance().service.queryRunnersNew(page, pageSize)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    //  查询小区长佣金设置
    @Override
    public Observable<BaseBeanResult> getBasisCommission() {
        return Api.getInstance().service.getBasisCommission()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
