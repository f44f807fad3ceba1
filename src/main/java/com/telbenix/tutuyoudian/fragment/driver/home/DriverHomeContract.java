/*
 * Declares the three roles of the driver home screen: a Model whose five calls each return an
 * Observable of BaseBeanResult, a View with one show method per call, and an abstract Presenter
 * that ties them together through BasePresenter. Each Presenter method is meant to call the Model
 * method of the same name and pass its result to the matching View method, as DriverHomePresenter
 * does.
 */
package com.telbenix.tutuyoudian.fragment.driver.home;

import com.telbenix.tutuyoudian.base.BaseModel;
import com.telbenix.tutuyoudian.base.BasePresenter;
import com.telbenix.tutuyoudian.base.BaseView;
import com.telbenix.tutuyoudian.bean.BaseBeanResult;

import rx.Observable;

public interface DriverHomeContract {
    interface Model extends BaseModel {
        Observable<BaseBeanResult> getDriverMainInfo();

        Observable<BaseBeanResult> changeReceiptStatus(String runnerId, String receiptStatus);

        Observable<BaseBeanResult> getSharePosterList();

        Observable<BaseBeanResult> driverCheckCode(String orderId, String pickGoods);

        Observable<BaseBeanResult> getShareAppletPoster(String shopId);

    }

    interface View extends BaseView {
        void showDriverMainInfo(BaseBeanResult result);

        void showChangeReceiptStatusResult(BaseBeanResult result);

        void showSharePosterList(BaseBeanResult result);

        void showDriverCheckCodeResult(BaseBeanResult result);

        void showGetShareAppletPosterResult(BaseBeanResult result);

    }

    /**
     * Bound to this contract's View and Model types, so a subclass reaches both through the
     * inherited mView and mModel fields.
     */
    public abstract class Presenter extends BasePresenter<View, Model> {
        public abstract void getDriverMainInfo();

        public abstract void changeReceiptStatus(String runnerId, String receiptStatus);

        public abstract void getSharePosterList();

        public abstract void driverCheckCode(String orderId, String pickGoods);

        public abstract void getShareAppletPoster(String shopId);


    }

}
