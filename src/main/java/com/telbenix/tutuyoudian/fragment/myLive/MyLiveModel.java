/*
 * Supplies the live list to the presenter by calling the shared Api service with page number and
 * size. The map step passes each result through unchanged, and the RxSchedulers io_main
 * transformer is applied before the Observable is returned.
 */
package com.telbenix.tutuyoudian.fragment.myLive;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class MyLiveModel implements MyLiveContract.Model {
    @Override
    public Observable<BaseBeanResult> getLiveList(String current, String size) {
        return Api.getInstance()
                .service.getLiveList(current, size)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

}
