/*
 * Supplies the two commission requests of the shared Api service, one fetching and one saving the
 * base commission. Each passes the response through unchanged and applies the io_main scheduler
 * transformer before handing the Observable to the presenter.
 */
package com.telbenix.tutuyoudian.activity.inviteDriver;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class InviteDriverModel implements InviteDriverContract.Model{
    @Override
    public Observable<BaseBeanResult> getBasisCommission() {
        return Api.getInstance().service.getBasisCommission()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult entityResponse) {
                        return entityResponse;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> setBasisCommission(String scale, String freight) {
        // scale and freight go to the service untouched, so a null freight is forwarded as null.
        return Api.getInstance().service.setBasisCommission(scale, freight)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult entityResponse) {
                        return entityResponse;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
