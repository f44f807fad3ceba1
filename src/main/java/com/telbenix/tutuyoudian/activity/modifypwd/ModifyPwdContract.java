/*
 * Declares the password-change screen's MVP contract. The Model returns Observables, the View
 * receives their results, and the abstract Presenter, typed on both, exposes the same three
 * requests. In ModifyPwdPresenter, updatePassword, getCode and check feed showResult,
 * showCodeResult and showCheckResult respectively.
 */
package com.telbenix.tutuyoudian.activity.modifypwd;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface ModifyPwdContract {
    interface View extends BaseView {
        void showResult(BaseBeanResult needResult);

        void showCodeResult(BaseBeanResult result);

        void showCheckResult(BaseBeanResult result);
    }

    interface Model extends BaseModel {
        /**
         * Takes both the code and a separate code_token alongside the two password fields.
         */
        Observable<BaseBeanResult> updatePassword(String password, String mobile, String repassword, String code, String code_token);

        Observable<BaseBeanResult> getCode(String type, String mobile, String mac);

        Observable<BaseBeanResult> check(String type, String mobile, String code);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void updatePassword(String password, String mobile, String repassword, String code, String code_token);

        public abstract void getCode(String type, String mobile, String mac);

        public abstract void check(String type, String mobile, String code);
    }
}
