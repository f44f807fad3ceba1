/*
 * Binds the three layers of the coupon-excluded goods screen: for each of four operations (list
 * categories, list goods page, add, delete) the Model returns an Observable, the Presenter
 * subscribes to it, and the View gets the raw BaseBeanResult in the matching show method.
 */
package com.telbenix.tutuyoudian.activity.notUseCouponsGoods;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * 不可用券商品
 */
public interface NotUseCouponsGoodsContract {
    interface Model extends BaseModel {
        /**
         * -------------------不可用券商品--------------------
         */
        Observable<BaseBeanResult> getNotUseCouponsGoodsType(String type);

        /**
         * Page number and page size are passed as strings, so callers convert them before calling.
         */
        Observable<BaseBeanResult> getNotUseCouponsGoods(String typeId, String pageNum, String pageSize, String type);

        Observable<BaseBeanResult> addNotUseCouponsGoods(String goodsId);

        Observable<BaseBeanResult> deleteNotUseCouponsGoods(String goodsId);
    }

    /**
     * Every callback takes the unparsed result; checking the code and data is left to the view.
     */
    interface View extends BaseView {
        /**
         * -------------------不可用券商品--------------------
         */
        void showGetNotUseCouponsGoodsType(BaseBeanResult result);

        void showGetNotUseCouponsGoods(BaseBeanResult result);

        void showAddNotUseCouponsGoods(BaseBeanResult result);

        void showDeleteNotUseCouponsGoods(BaseBeanResult result);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        /**
         * -------------------不可用券商品--------------------
         */
        public abstract void getNotUseCouponsGoodsType(String type);

        public abstract void getNotUseCouponsGoods(String typeId, String pageNum, String pageSize, String type);

        public abstract void addNotUseCouponsGoods(String goodsId);

        public abstract void deleteNotUseCouponsGoods(String goodsId);
    }
}
