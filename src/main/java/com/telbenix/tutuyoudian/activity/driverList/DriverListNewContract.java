/*
 * Declares the runner-list contract: the model supplies Observables for the paged runner query and
 * the commission-setting query, the presenter starts each one, and the view gets one callback per
 * result. BasePresenter is parameterized with this View and Model so both are reachable from the
 * presenter.
 */
package com.telbenix.tutuyoudian.activity.driverList;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

//  司机列表(店铺小区长)

public interface DriverListNewContract {
    interface Model extends BaseModel{
        //  司机列表(店铺小区长)
        Observable<BaseBeanResult> queryRunners(String page, String pageSize);

        //  查询小区长佣金设置
        Observable<BaseBeanResult> getBasisCommission();
    }

    interface View extends BaseView{
        //  司机列表(店铺小区长)
        void showRunnersResult(BaseBeanResult result);

        //  查询小区长佣金设置
        void showGetBasisCommission(BaseBeanResult result);
    }

    abstract class Presenter extends BasePresenter<DriverListNewContract.View, DriverListNewContract.Model> {
        //  司机列表(店铺小区长)
        public abstract void queryRunners(String page, String pageSize);

        //  查询小区长佣金设置
        public abstract void getBasisCommission();
    }
}
