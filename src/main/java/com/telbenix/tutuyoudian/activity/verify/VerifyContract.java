/*
 * Declares the roles for verifying a code against a shop: a Model that returns each check as an
 * Observable, a View that receives the check's result, and a Presenter typed to both.
 */
package com.telbenix.tutuyoudian.activity.verify;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface VerifyContract {
    interface View extends BaseView{
        void showResult(BaseBeanResult result);
        void showRunnerResult(BaseBeanResult result);
    }
    interface Model extends BaseModel{
        Observable<BaseBeanResult> checkPickGoods(String shopId, String code);
        Observable<BaseBeanResult> checkRunner(String shopId, String code);
    }
    /**
     * Subclasses are bound to this View and Model through BasePresenter's type parameters.
     */
    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void checkPickGoods(String shopId, String code);
        public abstract void checkRunner(String shopId, String code);
    }
}
