/*
 * Fetches account data, submits withdrawals and requests verification codes through the shared Api
 * service. Each response is passed on unchanged, and the io_main scheduler transformer is applied
 * to every stream.
 */
package com.telbenix.tutuyoudian.fragment.driver.myEarnings;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class MyEarningsModel implements MyEarningsContract.Model {

    @Override
    public Observable<BaseBeanResult> getRunnerAccount() {
        // The map is an identity step: the response reaches the presenter exactly as the service
        // returned it.
        return Api.getInstance().service.getAccountInfoNew()
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> saveWithdraw(String runnerId, String money, String accountType, String code) {
        // The arguments pass straight through, in the same order the presenter supplied them.
        return Api.getInstance().service.saveWithdraw(runnerId,money,accountType,code)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getCode(String type, String loginName, String macAddress) {
        // The service takes loginName first, then type, then macAddress, which differs from this
        // method's own parameter order; swapping them here would send the values to the wrong
        // parameters.
        return Api.getInstance().service.getCode(loginName,type,macAddress)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
