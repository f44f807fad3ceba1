/*
 * Wraps the switchRoles request of Api's shared service for the presenter. Each response passes
 * through an identity map unchanged, and the RxSchedulers io_main transform is applied before the
 * Observable is returned.
 */
package com.telbenix.tutuyoudian.fragment.shopMain;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class ShopMainModel implements ShopMainContract.Model {


    @Override
    public Observable<BaseBeanResult> switchRoles(String registrationId, String role) {
        return Api.getInstance().service.switchRoles(registrationId, role)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })

                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }




}
