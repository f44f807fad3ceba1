/*
 * Ties the commission screen's parts together: the presenter offers one load and one save action,
 * the model returns an Observable for each, and the view gets each result through its matching
 * show method.
 */
package com.telbenix.tutuyoudian.activity.basisCommissionSet;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface BasisCommissionSetContract {
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getBasisCommission();
        /**
         * runnerFee may be null, which the activity passes for accounts without a runner fee.
         */
        Observable<BaseBeanResult> setBasisCommission(String ratio,String runnerFee);
    }
    interface View extends BaseView {
        void showGetBasisCommission(BaseBeanResult data);
        void showSetBasisCommission(BaseBeanResult data);
    }

    abstract class Presenter extends BasePresenter<View,Model> {
        public abstract void getBasisCommission();
        public abstract void setBasisCommission(String ratio,String runnerFee);
    }
}
