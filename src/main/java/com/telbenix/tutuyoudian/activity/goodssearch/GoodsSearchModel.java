/*
 * Builds the Observables behind goods search: fetching goods by filters, saving a goods entry to
 * the shop, and updating a goods entry's name, price and spec. Each method calls the shared Api
 * service and passes the response through unchanged. It then applies the RxSchedulers.io_main
 * transformer, so the presenter gets a ready-to-subscribe stream.
 */
package com.telbenix.tutuyoudian.activity.goodssearch;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

public class GoodsSearchModel implements GoodsSearchContract.Model {

    @Override
    public Observable<BaseBeanResult> getGoods(String keyword, String showSmallPrice, String attributeId, String classifyId, String status) {
        // All five filters go to getAllGoods in the order they arrive; the mapping returns each
        // response as is.
        return Api.getInstance().service.getAllGoods(keyword, showSmallPrice, attributeId, classifyId, status)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult response) {
                        return response;
                    }
                }).compose(RxSchedulers.io_main());

    }

    @Override
    public Observable<BaseBeanResult> saveGoods(String shopGoodsId, String goodsId) {
        // Sends both ids as given, with no check here for null or empty values.
        return Api.getInstance().service.saveGoods(shopGoodsId, goodsId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult response) {
                        return response;
                    }
                }).compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> updatePrice(String shopGoodsId, String goodsName, String price, String goodsSpec) {
        // Price is sent as a String, so any number format check belongs to the caller.
        return Api.getInstance().service.updatePrice(shopGoodsId, goodsName, price, goodsSpec)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult response) {
                        return response;
                    }
                }).compose(RxSchedulers.io_main());
    }
}
