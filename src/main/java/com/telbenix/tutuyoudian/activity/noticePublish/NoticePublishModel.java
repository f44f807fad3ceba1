/*
 * Sends the notice content and title through the shared Api service and returns the response
 * unchanged, as an Observable composed with RxSchedulers.io_main for the presenter to subscribe
 * to.
 */
package com.telbenix.tutuyoudian.activity.noticePublish;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class NoticePublishModel implements NoticePublishContract.Model {

    @Override
    public Observable<BaseBeanResult> publish(String content,String title) {
        // An identity map, so the emitted result is the service response itself.
        return Api.getInstance().service.publish(content,title).map(new Func1<BaseBeanResult, BaseBeanResult>() {
            @Override
            public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                return baseBeanResult;
            }
        }).compose(RxSchedulers.io_main());
    }
}
