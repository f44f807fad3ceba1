/*
 * Declares the view, model and presenter roles for loading one page of bound shops. The presenter
 * gets its View and Model through setVM, calls Model.getBindShop, and hands each result to
 * View.showBindShopResult.
 */
package com.telbenix.tutuyoudian.fragment.driver.shopManagement;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface ShopManagementContract {

    interface View extends BaseView {

        void showBindShopResult(BaseBeanResult result);

    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getBindShop(String workStatus, String page, String pageSize);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getBindShop(String workStatus, String page, String pageSize);

    }
}
