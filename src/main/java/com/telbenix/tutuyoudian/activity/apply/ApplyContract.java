/*
 * Declares the registration screen's three layers: the presenter forwards each request to the
 * model and hands the result back to the matching view callback, with failures reported through
 * showErrorTip.
 */
package com.telbenix.tutuyoudian.activity.apply;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * 注册: SMS code, then a new account for the role (2 经销商, 3 店铺, 4 小区长).
 */
public interface ApplyContract {
    interface View extends BaseView {
        void showCodeResult(BaseBeanResult result);

        void showRegisterResult(BaseBeanResult result);
    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getCode(String mobile, String type, String mac);

        /**
         * All five values go to the server as given; role takes one of the codes listed above.
         */
        Observable<BaseBeanResult> register(String mobile, String code, String password, String role, String registrationId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getCode(String mobile, String type, String mac);

        public abstract void register(String mobile, String code, String password, String role, String registrationId);
    }
}
