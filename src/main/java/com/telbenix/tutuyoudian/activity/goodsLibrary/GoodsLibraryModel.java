/*
 * Builds the network calls for categories and goods from the shared Api service. Each method maps
 * the response through unchanged and applies RxSchedulers.io_main(), returning the Observable for
 * the presenter to subscribe to.
 */
package com.telbenix.tutuyoudian.activity.goodsLibrary;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class GoodsLibraryModel implements GoodsLibraryContract.Model {
    @Override
    public Observable<BaseBeanResult> getCategory(String shopId, String type) {
        // The map step returns each result as it is, so the Observable emits exactly what getType
        // returns.
        return Api.getInstance().service.getType(shopId, type)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.<BaseBeanResult>io_main());
    }

    @Override
    public Observable<BaseBeanResult> getGoods(String shopId, String typeId, String type, String keyword, String page, String pageSize, String memberId) {
        // Same shape as getCategory: shop, category, type, keyword and paging strings are
        // forwarded in order to service.getGoods.
        return Api.getInstance().service.getGoods(shopId, typeId, type,keyword,page,pageSize)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                }).compose(RxSchedulers.<BaseBeanResult>io_main());
    }
}
