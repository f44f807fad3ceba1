/*
 * Sends the role-switch request through the shared Api service and returns it as an Observable.
 * The map passes each result through unchanged, and the project's io_main transform sets the
 * schedulers, so the presenter only subscribes.
 */
package com.telbenix.tutuyoudian.fragment.driverMain;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class DriverMainModel implements DriverMainContract.Model {

    @Override
    public Observable<BaseBeanResult> switchRoles(String registerId, String roleType) {
        return Api.getInstance().service.switchRoles(registerId, roleType)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult_open_shop) {
                        return baseBeanResult_open_shop;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
