/*
 * Wraps three withdrawal calls on the shared Api service: loading account data, submitting a
 * withdrawal and requesting a verification code. Each one returns an Observable with
 * RxSchedulers.io_main() composed on.
 */
package com.telbenix.tutuyoudian.activity.cash.withdraw;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public class CashWithDrawModel implements CashWithDrawContract.Model {
    @Override
    public Observable<BaseBeanResult> getAccountInfo(String token) {
        return Api.getInstance().service.getCashData(token).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> saveWithDraw(String pwd, String phone, String money, String code) {
        // No token is passed here, unlike the other two calls. Password, phone, amount and code
        // are forwarded in that order.
        return Api.getInstance().service.saveWithDraw(pwd,phone,money,code).map(bean -> bean).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getCode(String phone, String token, String type ) {
        // The service takes phone, type, token, so the last two arguments swap places when
        // forwarded.
        return Api.getInstance().service.getCode(phone, type, token).map(bean -> bean).compose(RxSchedulers.io_main());
    }
}
