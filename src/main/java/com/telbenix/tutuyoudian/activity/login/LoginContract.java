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
        Observable<BaseBeanResult> getCode(String mobile, String strEnum, String iemi, String checkCode, String imageCodeId);

        Observable<BaseBeanResult> login(String mobile, String password, String registrationId);

        Observable<BaseBeanResult> codeLogin(String mobile, String strEnum, String checkCode, String registrationId);

        Observable<BaseBeanResult> getImageCode();
    }

    abstract class Presenter extends BasePresenter<View, Model> {

        public abstract void getCode(String phone, String strEnum, String iemi, String imageCode, String imageCodeId);
        public abstract void login(String userName, String password, String registrationID);
        public abstract void codeLogin(String phone, String strEnum, String verifyID, String registrationID);
        public abstract void getImageCode();

    }

}
