/*
 * Defines the pieces of the group-assistant screen: the Model returns the detail and save requests
 * as Observables, the Presenter runs them for a shop id, and the View gets the detail in
 * showResult and the save reply in showSaveResult.
 */
package com.telbenix.tutuyoudian.activity.wxgroup;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface WXGroupContract {

    interface View extends BaseView {
        void showResult(BaseBeanResult baseBeanResult);
        void showSaveResult(BaseBeanResult baseBeanResult);
    }

    interface Model extends BaseModel {
        Observable<BaseBeanResult> getDetail(String shopId);
        Observable<BaseBeanResult> saveShopRobotCode(String shopId);
    }

    abstract static class Presenter extends BasePresenter<View, Model> {
        public abstract void getDetail(String shopId);
        public abstract void saveShopRobotCode(String shopId);
    }
}
