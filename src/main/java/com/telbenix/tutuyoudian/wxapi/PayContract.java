/*
 * MVP contract for the payment result step: the presenter's payResult(id) asks the Model for an
 * Observable of BaseBeanResult and hands the outcome to View.showPayResult.
 */
package com.telbenix.tutuyoudian.wxapi;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface PayContract {

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void payResult(String id);

    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> payResult(String id);
    }

    interface View extends BaseView {
        void showPayResult(BaseBeanResult orderSetResult);
    }
}
