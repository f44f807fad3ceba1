/*
 * Builds the Rx streams behind the login screen. Each method calls the matching method on
 * Api.getInstance().service, maps every result through unchanged, and composes
 * RxSchedulers.io_main() before returning the Observable to LoginPresenter, which does the
 * subscribing. No state is kept between calls, so the methods can be called in any order.
 */
package com.telbenix.tutuyoudian.activity.login;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class LoginModel implements LoginContract.Model {
    @Override
    public Observable<BaseBeanResult> getCode(String mobile, String type, String mac, String imageCode, String imageCodeId) {
        // type, mac, imageCode and imageCodeId are forwarded exactly as given; none of them is checked
        // or built here.
        return Api.getInstance().service.getCode(mobile, type, mac, imageCode, imageCodeId).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            // Identity mapping: the result reaches the caller exactly as the service produced it,
            // so any checking of its contents happens in the view.
            @Override
            public BaseBeanResult call(BaseBeanResult data) {
                return data;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> login(String mobile, String password, String registrationId) {
        // The password is handed to the service as given. It is not trimmed, hashed or checked for
        // being empty here.
        return Api.getInstance().service.login(mobile, password, registrationId).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult phone) {
                return phone;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> codeLogin(String mobile, String type, String code, String registrationId) {
        // type is passed through untouched alongside the typed code.
        return Api.getInstance().service.codeLogin(mobile, type, code, registrationId).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult phone) {
                return phone;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    /**
     * Takes no arguments. Whatever this returns is what LoginPresenter passes on to
     * showGetImageCode, and getCode later takes imageCode and imageCodeId as separate arguments.
     */
    @Override
    public Observable<BaseBeanResult> getImageCode() {
        return Api.getInstance().service.getImageCode().map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult p) {
                return p;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }


}
