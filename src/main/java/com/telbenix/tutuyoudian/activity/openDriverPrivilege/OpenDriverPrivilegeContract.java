/*
 * MVP contract for opening driver privileges: the presenter's shopOpenDriver takes a push
 * registration ID, the model returns an Observable of the server result, and the view receives
 * that result in showShopOpenDriverResult.
 */
package com.telbenix.tutuyoudian.activity.openDriverPrivilege;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface OpenDriverPrivilegeContract {
    interface View extends BaseView {

        void showShopOpenDriverResult(BaseBeanResult result);
    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> shopOpenDriver(String RegisterId);
    }

    abstract class Presenter extends BasePresenter<OpenDriverPrivilegeContract.View, OpenDriverPrivilegeContract.Model> {

        public abstract void shopOpenDriver(String RegisterId);
    }

}
