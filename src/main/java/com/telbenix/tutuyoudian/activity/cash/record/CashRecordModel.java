/*
 * Fetches one page of withdrawal records from the shared Api service and composes
 * RxSchedulers.io_main() onto the stream before the presenter subscribes.
 */
package com.telbenix.tutuyoudian.activity.cash.record;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public class CashRecordModel implements CashRecordContract.Model {
    @Override
    public Observable<BaseBeanResult> getRecordList(String token, String pageNum, String pageSize) {
        // The token, page number and page size are forwarded unchanged as strings, and map(bean ->
        // bean) passes each result through as it is.
        return Api.getInstance().service.getRecord(token, pageNum, pageSize).map(bean -> bean).compose(RxSchedulers.io_main());
    }
}
