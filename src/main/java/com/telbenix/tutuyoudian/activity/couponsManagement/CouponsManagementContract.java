/*
 * Declares the roles for the management screen's single request. The Model maps a type string to
 * an Observable of BaseBeanResult, the View takes the result in showGetNotUseCouponsGoodsType, and
 * the Presenter exposes the call that joins them.
 */
package com.telbenix.tutuyoudian.activity.couponsManagement;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface CouponsManagementContract {


    interface Model extends BaseModel {

        Observable<BaseBeanResult> getNotUseCouponsGoodsType(String type);

    }

    interface View extends BaseView {

        void showGetNotUseCouponsGoodsType(BaseBeanResult baseBeanResult);

    }

    abstract class Presenter extends BasePresenter<CouponsManagementContract.View, CouponsManagementContract.Model> {

        public abstract void getNotUseCouponsGoodsType(String type);

    }
}
