/*
 * Declares the rename contract: the model returns the server result of setting the name as an
 * Observable, the presenter starts that request, and the view receives the result. BasePresenter
 * is parameterized with this View and Model so both are reachable from the presenter.
 */
package com.telbenix.tutuyoudian.activity.driver.updateDriverNick;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface UpdateDriverNickNameContract {
    interface Model extends BaseModel{
        // 小区长-更改名称
        Observable<BaseBeanResult> setDriverName(String name);
    }

    interface View extends BaseView{
        //  小区长-更改名称
        void showsetDriverName(BaseBeanResult result);
    }

    abstract class Presenter extends BasePresenter<UpdateDriverNickNameContract.View, UpdateDriverNickNameContract.Model> {
        //  小区长-更改名称
        public abstract void setDriverName(String name);
    }
}
