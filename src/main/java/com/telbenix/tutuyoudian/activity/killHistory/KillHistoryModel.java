/*
 * Fetches one page of seckill goods through the shared Api service and returns it as an Observable
 * that the presenter subscribes to.
 */
package com.telbenix.tutuyoudian.activity.killHistory;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class KillHistoryModel implements KillHistoryContract.Model {


    /**
     * 获取秒杀列表
     */
    @Override
    public Observable<BaseBeanResult> getKillGoodsList(String type, String page, String pageSize) {
        return Api.getInstance().service.getSeckillList(type, page, pageSize)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }


}
