/*
 * Declares the contract for the consumption-code screen: the Model exposes four server calls for a
 * shop id as Observables, the Presenter subscribes to them, and the View receives one callback per
 * call. Each Model method pairs with the Presenter method of the same name and a View method named
 * after it, so that bindCode, for example, ends in showBindResult.
 */
package com.telbenix.tutuyoudian.activity.bindcode;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface BindCodeContract {
    interface View extends BaseView {
        void showResult(BaseBeanResult baseBeanResult);
        void showBindResult(BaseBeanResult baseBeanResult);
        void showUnbindResult(BaseBeanResult baseBeanResult);
        void showLookOverResult(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getDetail(String shopId);
        Observable<BaseBeanResult> bindCode(String shopId, String code);
        Observable<BaseBeanResult> unbindCode(String shopId);
        Observable<BaseBeanResult> saveLookOver(String shopId);
    }

    abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getDetail(String shopId);
        public abstract void bindCode(String shopId, String code);
        public abstract void unbindCode(String shopId);
        public abstract void saveLookOver(String shopId);
    }
}
