/*
 * Wraps the two API calls used by the sorting screen. Each method takes the service observable,
 * passes the result through an identity map and applies RxSchedulers.io_main before handing it to
 * the presenter to subscribe.
 */
package com.telbenix.tutuyoudian.activity.goodsTypeOrderBy;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class GoodsTypeOrderByModel implements GoodsTypeOrderByContract.Model {

    @Override
    public Observable<BaseBeanResult> getList(String shopId, String page, String size) {
        return Api.getInstance().service.getCategoryList(shopId, page, size)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        // The mapping returns its input unchanged, so the emitted BaseBeanResult
                        // is exactly what the service produced.
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> saveTypeSort(String typeSort) {
        // typeSort is passed on untouched as the request value.
        return Api.getInstance().service.saveTypeSort(typeSort)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
