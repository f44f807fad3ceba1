/*
 * Defines the MVP contract for the usable-coupon goods screen: the model exposes each server
 * request as an Observable of BaseBeanResult, the presenter has one method per request, and the
 * view gets one callback per delivered response.
 */
package com.telbenix.tutuyoudian.activity.canUseCouponsGoodsLibrary;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface CanUseCouponsGoodsLibraryContract {
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getNotUseCouponsGoodsType(String type);   //获取可用券商品商品类型
        /**
         * Paging values travel as strings; the activity passes a one-based page number and a page
         * size of 10.
         */
        Observable<BaseBeanResult> getNotUseCouponsGoods(String goodsTypeId, String pageStart, String pageSize, String type);   //可用券商品商品列表

        Observable<BaseBeanResult> addNotUseCouponsGoods(String goodsId);   //移入不可用券商品
    }

    interface View extends BaseView {
        void showGetNotUseCouponsGoodsType(BaseBeanResult result);
        void showGetNotUseCouponsGoods(BaseBeanResult result);

        void showAddNotUseCouponsGoods(BaseBeanResult result);
    }

    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getNotUseCouponsGoodsType(String type);
        public abstract void getNotUseCouponsGoods(String goodsTypeId, String pageStart, String pageSize, String type);

        public abstract void addNotUseCouponsGoods(String goodsId);
    }

}
