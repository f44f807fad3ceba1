/*
 * Defines the join-shop screen's three roles: the View that shows search and bind results, the
 * Model that returns them as observables, and the Presenter base class that ties a View and a
 * Model together through BasePresenter.
 */
package com.telbenix.tutuyoudian.activity.driver.joinshop;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface JoinContract {

    interface View extends BaseView {


        void showShopInfo(BaseBeanResult myResult);


        void showBindResult(BaseBeanResult myResult);

    }

    interface Model extends BaseModel {

        Observable<BaseBeanResult> searchShop(String phone);

        Observable<BaseBeanResult> bindShop( String shopId);

    }

    /**
     * Concrete presenters get the View and Model through BasePresenter and must implement both
     * actions.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void searchShop(String phone);

        public abstract void bindShop(String shopId);

    }
}
