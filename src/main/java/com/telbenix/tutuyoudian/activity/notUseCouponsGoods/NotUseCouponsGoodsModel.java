/*
 * Wraps the four network calls of the coupon-excluded goods screen for the presenter. Each method
 * calls the service method of the same name on Api.getInstance(), forwarding its arguments
 * unchanged. The map step returns each result as it came, so the presenter sees exactly what the
 * service produced. Every Observable then goes through RxSchedulers.io_main() before it is
 * returned. No state is kept between calls.
 */
package com.telbenix.tutuyoudian.activity.notUseCouponsGoods;

import com.telbenix.tutuyoudian.api.Api;
import com.telbenix.tutuyoudian.baserx.RxSchedulers;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;
import rx.functions.Func1;

/**
 * 不可用券商品
 */
public class NotUseCouponsGoodsModel implements NotUseCouponsGoodsContract.Model {
    /**
     * -------------------不可用券商品--------------------
     */

    @Override
    public Observable<BaseBeanResult> getNotUseCouponsGoodsType(String type) {
        // The identity map adds no conversion; the result code is checked later by the activity.
        return Api.getInstance().service.getNotUseCouponsGoodsType(type)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> getNotUseCouponsGoods(String typeId, String pageNum, String pageSize, String type) {
        // typeId, pageNum, pageSize and type reach the service in the order the activity passed
        // them.
        return Api.getInstance().service.getNotUseCouponsGoods(typeId, pageNum, pageSize, type)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> addNotUseCouponsGoods(String goodsId) {
        // The goods id here is the seckill goods id chosen on the history screen.
        return Api.getInstance().service.addNotUseCouponsGoods(goodsId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.io_main());
    }

    @Override
    public Observable<BaseBeanResult> deleteNotUseCouponsGoods(String goodsId) {
        // The goods id comes from the list row the user confirmed for deletion.
        return Api.getInstance().service.deleteNotUseCouponsGoods(goodsId)
                .map(new Func1<BaseBeanResult, BaseBeanResult>() {
                    @Override
                    public BaseBeanResult call(BaseBeanResult baseBeanResult) {
                        return baseBeanResult;
                    }
                })
                .compose(RxSchedulers.io_main());
    }
}
