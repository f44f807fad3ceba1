/*
 * Wraps the two API service calls for the income screen and returns them as Observables of
 * BaseBeanResult. Each is passed through the app's RxSchedulers.io_main transformer before the
 * presenter subscribes.
 */
package com.telbenix.tutuyoudian.activity.driver.income;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class DriverIncomeModel implements DriverIncomeContract.Model {
    @Override
    public Observable<BaseBeanResult> getIncomeDetail(String shopId, String type, String page, String pageSize) {
        // The map returns its input unchanged, so the emitted BaseBeanResult is exactly what the
        // service produced, and error codes are left for the view to check.
        return Api.getInstance().service.getIncomeDetail(shopId,type,page,pageSize)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult stringHttpResult) {
                        return stringHttpResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getStoreList() {
        // Same identity mapping as getIncomeDetail; this call takes no shop or paging arguments.
        return Api.getInstance().service.getStoreList()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult stringHttpResult) {
                        return stringHttpResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
