/*
 * Declares the login screen's three MVP roles: view callbacks that receive server replies, a model
 * that returns each request as an RxJava Observable, and a presenter bound to both. Each presenter
 * method has the same name and parameters as a model method.
 */
package com.telbenix.tutuyoudian.activity.login;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

/**
 * 登录
 */
public interface LoginContract {

    interface View extends BaseView {
        /**
         * 验证码
         *
         * @param baseBeanResult
         */
        void showCodeResult(BaseBeanResult baseBeanResult);

        void showLoginResult(BaseBeanResult baseBeanResult);

        void showCodeLoginResult(BaseBeanResult baseBeanResult);

        void showGetImageCode(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {
        /**
         * The imageCode and imageCodeId values come from the getImageCode reply. LoginActivity
         * passes both as null when that reply is not a success.
         */
        Observable<BaseBeanResult> getCode(String mobile, String type, String mac, String imageCode, String imageCodeId);

        Observable<BaseBeanResult> login(String mobile, String password, String registrationId);

        Observable<BaseBeanResult> codeLogin(String mobile, String type, String code, String registrationId);

        Observable<BaseBeanResult> getImageCode();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getCode(String mobile, String type, String mac, String imageCode, String imageCodeId);
        public abstract void login(String mobile, String password, String registrationId);
        public abstract void codeLogin(String mobile, String type, String code, String registrationId);
        public abstract void getImageCode();

    }

}
