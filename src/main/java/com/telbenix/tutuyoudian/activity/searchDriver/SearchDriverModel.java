/*
 * Returns the search response for a keyword, page and page size as an Observable from the shared
 * Api service; the map step passes each result through unchanged, and the RxSchedulers transformer
 * is applied last, so the presenter subscribes to the composed stream.
 */
package com.telbenix.tutuyoudian.activity.searchDriver;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class SearchDriverModel implements SearchDriverContract.Model{

    @Override
    public Observable<BaseBeanResult> searchDriver(String keyword, String pageNo, String pageSize) {
        return Api.getInstance()
                .service.searchDriver(keyword, pageNo, pageSize)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
