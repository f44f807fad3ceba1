/*
 * Binds the income screen's view, presenter and model: the view calls the presenter, the presenter
 * subscribes to the model's Observables, and results or error messages return through the view
 * callbacks.
 */
package com.telbenix.tutuyoudian.activity.driver.income;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface DriverIncomeContract {
    interface View extends BaseView {

        void showIncomeDetail(BaseBeanResult result);

        //店铺
        void showStoreList(BaseBeanResult result);
    }

    abstract class Presenter extends BasePresenter<DriverIncomeContract.View, DriverIncomeContract.Model> {

        /**
         * Every paging argument is a string, so callers convert PAGE with PAGE+"".
         */
        public abstract void getIncomeDetail(String shopId, String type, String page, String pageSize);

        //店铺
        public abstract void getStoreList();
    }

    interface Model extends BaseModel {

        Observable<BaseBeanResult> getIncomeDetail(String shopId, String type, String page, String pageSize);

        //店铺
        Observable<BaseBeanResult> getStoreList();
    }
}
