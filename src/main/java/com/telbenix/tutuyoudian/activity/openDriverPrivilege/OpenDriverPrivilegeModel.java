/*
 * Requests driver privileges from the shared Api service with the given registration ID and
 * returns the response as an Observable composed with RxSchedulers.io_main.
 */
package com.telbenix.tutuyoudian.activity.openDriverPrivilege;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class OpenDriverPrivilegeModel implements OpenDriverPrivilegeContract.Model {

    @Override
    public Observable<BaseBeanResult> shopOpenDriver(String RegisterId) {
        return Api.getInstance().service.shopOpenDriver(RegisterId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    // An identity map, so the emitted result is the service response itself.
                    @Override
                    public BaseBeanResult call(BaseBeanResult response) {
                        return response;
                    }
                })
                .compose(RxSchedulers.io_main());
    }
}
