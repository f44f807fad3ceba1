/*
 * Declares the model, view and presenter roles for the invite screen: the model fetches and saves
 * the base commission, the presenter calls it, and the view receives each result.
 */
package com.telbenix.tutuyoudian.activity.inviteDriver;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface InviteDriverContract {
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getBasisCommission();

        /**
         * scale carries the commission percentage text and freight the per-order fee; the activity
         * passes null freight for non-shop users.
         */
        Observable<BaseBeanResult> setBasisCommission(String scale, String freight);
    }

    interface View extends BaseView {
        void showGetBasisCommission(BaseBeanResult requestBean);

        void showSetBasisCommission(BaseBeanResult requestBean);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getBasisCommission();

        public abstract void setBasisCommission(String scale, String freight);
    }
}
