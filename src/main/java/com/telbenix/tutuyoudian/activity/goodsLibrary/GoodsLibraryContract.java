/*
 * Defines the three roles of the goods library screen: the View receives raw BaseBeanResult
 * responses, the Model returns them as Observables, and the Presenter, holding both through
 * BasePresenter, turns View requests into Model calls. Every parameter is a String, including page
 * and pageSize, so callers format numbers themselves.
 */
package com.telbenix.tutuyoudian.activity.goodsLibrary;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface GoodsLibraryContract {

    interface View extends BaseView{
        /**
         * 显示商品类别
         */
        void showCategory(BaseBeanResult result);

        /**
         * 显示商品列表
         */
        void showGoodsResult(BaseBeanResult result);
    }

    interface Model extends BaseModel{
        /**
         * 获取商品类别
         */
        Observable<BaseBeanResult> getCategory(String shopId, String type);
        /**
         * 获取商品列表
         */
        Observable<BaseBeanResult> getGoods(String shopId, String typeId, String type, String keyword,String page, String pageSize, String memberId);
    }

    /**
     * Presenter methods return nothing; results reach the screen only through the View callbacks.
     */
    abstract class Presenter extends BasePresenter<View, Model>{
        /**
         * 获取商品类别
         */
        public abstract void getCategory(String shopId,String type);

        /**
         * 获取商品列表
         */
        public abstract void getGoods(String shopId, String typeId, String type, String keyword,String page, String pageSize, String memberId);
    }
}
