/*
 * Declares the parts of the goods search screen: the View receives search, add and delete results,
 * the Model returns an Observable per request, and the abstract Presenter, which subclasses
 * implement, pairs each Model call with its View method. Search takes a keyword, page, page size
 * and group type, while add and delete take only a goods id.
 */
package com.telbenix.tutuyoudian.activity.searchNotUseCouponsGoods;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface SearchNotUseCouponsGoodsContract {

    interface View extends BaseView {
        void showSearchNotUseCouponsGoods(BaseBeanResult baseBeanResult);
        void showAddNotUseCouponsGoods(BaseBeanResult baseBeanResult);
        void showDeleteNotUseCouponsGoods(BaseBeanResult baseBeanResult);
    }


    interface Model extends BaseModel {
        Observable<BaseBeanResult> searchNotUseCouponsGoods(String keyword, String page, String pageSize, String type);
        /**
         * goodsId comes from the row's getGoodsId().
         */
        Observable<BaseBeanResult> addNotUseCouponsGoods(String goodsId);
        Observable<BaseBeanResult> deleteNotUseCouponsGoods(String goodsId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        //子类复写
        public abstract void searchNotUseCouponsGoods(String keyword, String page, String pageSize, String type);
        public abstract void addNotUseCouponsGoods(String goodsId);
        public abstract void deleteNotUseCouponsGoods(String goodsId);
    }
}
