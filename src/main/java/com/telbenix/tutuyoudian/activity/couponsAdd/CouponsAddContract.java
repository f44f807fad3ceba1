/*
 * Ties together the view, presenter and model of the add-coupon screen. Its presenter and model
 * methods take the same seven strings in the same order, and the view's single callback receives
 * the server's reply.
 */
package com.telbenix.tutuyoudian.activity.couponsAdd;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface CouponsAddContract {

    /**
     * Concrete presenters take the form values from the view and start the request.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void addCoupons(String amount, String limitSum, String beginTime, String endTime, String everyoneNum, String couponsNum, String couponsNature);
    }

    /**
     * The result callback receives the raw reply, leaving the view to read its message and code.
     */
    interface View extends BaseView {
        void showAddCouponsResult(BaseBeanResult result);
    }

    /**
     * The model returns an Observable of the reply, so the presenter decides when to subscribe.
     */
    interface Model extends BaseModel {
        Observable<BaseBeanResult> addCoupons(String amount, String limitSum, String beginTime, String endTime, String everyoneNum, String couponsNum, String couponsNature);
    }
}
