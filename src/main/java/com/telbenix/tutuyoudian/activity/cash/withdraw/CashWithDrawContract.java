/*
 * Declares the view, model and presenter roles of the withdraw screen. The presenter subscribes to
 * each model Observable and hands the untouched result to the matching view method, so every
 * success check lives in the view.
 */
package com.telbenix.tutuyoudian.activity.cash.withdraw;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * Wallet withdraw: account summary, SMS code, withdraw request. The view gets each raw result.
 */
public interface CashWithDrawContract {

    interface View extends BaseView {

        void showAccountInfo(BaseBeanResult result);

        void showResult(BaseBeanResult result);

        void showCodeResult(BaseBeanResult result);
    }

    interface Model extends BaseModel {

        /**
         * Each model call returns an Observable of the raw server reply, which the presenter
         * subscribes to.
         */
        Observable<BaseBeanResult> getAccountInfo(String token);

        Observable<BaseBeanResult> saveWithDraw(String pwd, String phone, String money, String code);

        Observable<BaseBeanResult> getCode(String phone, String token, String type);
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getAccountInfo(String token);

        public abstract void saveWithDraw(String pwd, String phone, String money, String code);

        public abstract void getCode(String phone, String token, String type);
    }
}
