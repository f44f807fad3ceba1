/*
 * Wraps the two registration calls of the shared Api service. Each returns the server's
 * BaseBeanResult with the io_main transformer applied, so the presenter only has to subscribe.
 */
package com.telbenix.tutuyoudian.activity.apply;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public class ApplyModel implements ApplyContract.Model {
    @Override
    public Observable<BaseBeanResult> getCode(String mobile, String type, String mac) {
        // Arguments pass through in order with no checks; an empty or malformed mobile is left for
        // the server to reject.
        return Api.getInstance().service.getCode(mobile, type, mac).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> register(String mobile, String code, String password, String role, String registrationId) {
        return Api.getInstance().service.register(mobile, code, password, role, registrationId)
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
