/*
 * Wraps the three server calls behind the contract's model interface, each taken from
 * Api.getInstance().service with the same arguments in the same order. Each chain passes the
 * response through an identity map and then applies RxSchedulers.io_main() as its last step.
 */
package com.telbenix.tutuyoudian.activity.canUseCouponsGoodsLibrary;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class CanUseCouponsGoodsLibraryModel implements CanUseCouponsGoodsLibraryContract.Model {

    @Override
    public Observable<BaseBeanResult> getNotUseCouponsGoodsType(String type) {
        return Api.getInstance().service.getNotUseCouponsGoodsType(type)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getNotUseCouponsGoods(String goodsTypeId, String pageStart, String pageSize, String type) {
        // goodsTypeId may arrive null when a refresh or load-more fires before any category has
        // been selected.
        return Api.getInstance().service.getNotUseCouponsGoods(goodsTypeId, pageStart, pageSize, type)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> addNotUseCouponsGoods(String goodsId) {
        return Api.getInstance().service.addNotUseCouponsGoods(goodsId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult result) {
                        return result;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
