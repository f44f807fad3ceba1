/*
 * Builds the export screen's two requests from the shared Api service. The identity map returns
 * each result unchanged, and the observable is composed with RxSchedulers.io_main() before the
 * presenter subscribes.
 */
package com.telbenix.tutuyoudian.activity.export;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class ExportModel implements ExportContract.Model {
    @Override
    public Observable<BaseBeanResult> exportOrder(String start, String end, String email,String flag) {
        // start, end, email and flag reach the service in the same order. flag holds the status
        // value selected in the activity.
        return Api.getInstance().service.exportOrder(start,end,email,flag).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getEmail() {
        return Api.getInstance().service.getEmail().map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }
}
