/*
 * Turns each contract call into a request on the shared Api service and returns an Observable for
 * the presenter to subscribe to. The three methods build the same chain: the service call, an
 * identity map, then the project's io_main transformer applied with compose. The model keeps no
 * state, so each call builds a new, independent chain.
 */
package com.telbenix.tutuyoudian.activity.liveDetail;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class LiveDetailNewModel implements LiveDetailNewContract.Model {

    @Override
    public Observable<BaseBeanResult> getLiveDetail(String liveId) {
        // The map returns its input unchanged, so subscribers receive exactly the BaseBeanResult
        // the service emits.
        return Api.getInstance().service.getLiveDetail(liveId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> addLiveGoods(String goodsId, String broadcastId, String seckillGoodsId, String wxGoodsId, String name, String price) {
        // Arguments are forwarded in declared order; since all six are strings, swapping two would
        // compile but send wrong values.
        return Api.getInstance().service.addLiveGoods(goodsId,broadcastId,seckillGoodsId,wxGoodsId,name,price)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> deleteLiveGoods(String goodsId, String broadcastId, String seckillId) {
        // Forwards the delete arguments in declared order, with the same identity map and io_main
        // transformer as the other calls.
        return Api.getInstance().service.deleteLiveGoods(goodsId,broadcastId,seckillId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
