/*
 * Sends the new name to the shared Api service's setDriverName call and returns the server result
 * as an Observable. The identity map passes the BaseBeanResult through unchanged before the shared
 * io_main transformer, so the presenter sees every result code, including failures.
 */
package com.telbenix.tutuyoudian.activity.driver.updateDriverNick;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class UpdateDriverNickNameModel implements UpdateDriverNickNameContract.Model {

    @Override
    public Observable<BaseBeanResult> setDriverName(String name) {
        return Api.getInstance().service.setDriverName(name)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
