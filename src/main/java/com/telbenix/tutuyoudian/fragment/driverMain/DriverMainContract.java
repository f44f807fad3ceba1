/*
 * Declares the three roles behind the driver screen's role switch. The model returns an Observable
 * result for a registration id and role type, the presenter starts that call, and the view
 * receives the result.
 */
package com.telbenix.tutuyoudian.fragment.driverMain;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface DriverMainContract {
    interface Model extends BaseModel {
        Observable<BaseBeanResult> switchRoles(String registrationId, String roleType);
    }

    interface View extends BaseView {
        void showSwitchRolesResult(BaseBeanResult baseBeanResult);
    }

    abstract class Presenter extends BasePresenter<View, DriverMainContract.Model> {
        public abstract void switchRoles(String registrationId, String roleType);
    }
}
