/*
 * The presenter's two calls mirror the model's two observables. Each answer comes back to the view
 * as the raw BaseBeanResult through the matching show method, and errors reach showErrorTip, which
 * View inherits from BaseView.
 */
package com.telbenix.tutuyoudian.activity.addshop;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * Listing one good in the shop: the shop's categories to put it in, and the listing itself.
 */
public interface AddShopContract {

    interface View extends BaseView {

        void showType(BaseBeanResult result);

        void showAddResult(BaseBeanResult result);
    }

    interface Model extends BaseModel {

        Observable<BaseBeanResult> getType(String shopId);

        Observable<BaseBeanResult> addShopGoods(String typeId, String name, String price, String specifications, String barCode, String imagePath);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getType(String shopId);

        /**
         * Every field travels as a string, price included.
         */
        public abstract void addShopGoods(String typeId, String name, String price, String specifications, String barCode, String imagePath);
    }
}
