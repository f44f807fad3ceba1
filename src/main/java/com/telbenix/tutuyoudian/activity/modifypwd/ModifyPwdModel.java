/*
 * Builds the Rx streams for the password-change screen. Each method calls
 * Api.getInstance().service, passes the result through unchanged and composes
 * RxSchedulers.io_main(). ModifyPwdPresenter subscribes to the Observable that comes back. No
 * state is shared between the methods.
 */
package com.telbenix.tutuyoudian.activity.modifypwd;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class ModifyPwdModel implements ModifyPwdContract.Model {
    @Override
    public Observable<BaseBeanResult> updatePassword(String password, String mobile, String repassword, String code, String code_token) {
        // password and repassword are both forwarded; this layer does not compare them.
        return Api.getInstance().service.updatePassword(password, mobile, repassword, code, code_token).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    /**
     * The arguments arrive as (type, mobile, mac) but go to the service as (mobile, type, mac), so
     * keep that swap in mind when changing either signature.
     */
    @Override
    public Observable<BaseBeanResult> getCode(String type, String mobile, String mac) {
        // This getCode takes three arguments, unlike the five-argument login variant, and sends
        // no imageCode or imageCodeId.
        return Api.getInstance().service.getCode(mobile, type, mac).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult phone) {
                return phone;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> check(String type, String mobile, String code) {
        // The same reordering applies here: (type, mobile, code) becomes (mobile, type, code) at
        // the service.
        return Api.getInstance().service.check(mobile, type, code).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult phone) {
                return phone;
            }
        }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

}
