/*
 * Pairs a View, Presenter and Model for switching roles: Presenter and Model each take switchRoles
 * with a registrationId and a role, the Model returns an Observable<BaseBeanResult>, and the View
 * receives a result in showSwitchRolesResult.
 */
package com.telbenix.tutuyoudian.fragment.shopMain;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface ShopMainContract {

    interface View extends BaseView {
        void showSwitchRolesResult(BaseBeanResult result);
    }

    abstract class Presenter extends BasePresenter<View,Model>{
         public abstract void switchRoles(String registrationId, String role);
    }
    interface Model extends BaseModel {
        Observable<BaseBeanResult> switchRoles(String registrationId, String role);
    }

}
