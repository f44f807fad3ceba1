/*
 * Wraps three calls on the shared Api service, one search, one add and one delete, each returned
 * as an Observable. Every chain has the same shape: the service call, an identity map that passes
 * the result through unchanged, and the RxSchedulers io_main transformer applied last. The
 * presenter subscribes to these chains and routes each result to the matching view method.
 */
package com.telbenix.tutuyoudian.activity.searchNotUseCouponsGoods;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class SearchNotUseCouponsGoodsModel implements SearchNotUseCouponsGoodsContract.Model{

    @Override
    public Observable<BaseBeanResult> searchNotUseCouponsGoods(String keyword, String page, String pageSize, String type) {
        return Api.getInstance()
                .service.searchNotUseCouponsGoods(keyword, page, pageSize, type)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> addNotUseCouponsGoods(String goodsId) {
        // goodsId is forwarded unchanged; delete below follows the same path.
        return Api.getInstance()
                .service.addNotUseCouponsGoods(goodsId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> deleteNotUseCouponsGoods(String goodsId) {
        return Api.getInstance()
                .service.deleteNotUseCouponsGoods(goodsId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
