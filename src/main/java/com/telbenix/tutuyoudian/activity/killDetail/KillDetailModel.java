/*
 * Fetches the seckill detail for the given id through Api's service. The map step returns each
 * result unchanged, and the chain is composed with RxSchedulers.io_main before the presenter
 * subscribes to it.
 */
package com.telbenix.tutuyoudian.activity.killDetail;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class KillDetailModel implements KillDetailContract.Model {
    @Override
    public Observable<BaseBeanResult> getKillDetail(String seckillGoodsId) {
        return Api.getInstance()
                .service.getSeckillDetail(seckillGoodsId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
